package app.session;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.RecentlyNonNull;

import items.Item;

import java.util.List;

import core.Core;

/**
 * Holds a list of items; the other constructor arguments are not kept.
 */
public class ItemListHolder {
    private final List<Item> items;

    public ItemListHolder(@RecentlyNonNull Context context, @RecentlyNonNull List<Item> items,
                          @RecentlyNonNull Bundle savedInstanceState, Core core) {
        // Keeps the caller's list reference without copying, so later changes to that list show
        // here.
        this.items = items;
    }
}
