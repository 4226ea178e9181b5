/*
 * Shows one row per font with its name and narrows the rows by a name search that ignores case.
 * The constructor keeps the caller's list as the shown list and also takes a copy of it. The
 * filter searches that copy and rewrites the shown list in place. This way the caller and the
 * adapter always hold the same entries, and a position reported to the listener indexes them.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import listeners.ItemClickListener;
import models.FontItem;
import net.talnelin.hfonts.R;

/**
 * Shows one row per font with its name. The filter narrows the caller's own list in place, from a
 * full copy taken here, so that a position the listener gets indexes that same list.
 */
public class FontListAdapter extends RecyclerView.Adapter<FontListAdapter.ViewHolder> implements Filterable {
    private final Context context;
    private final List<FontItem> fonts;
    /**
     * This copy is taken once, at construction. Entries added to the caller's list later are never
     * searched, and clearing the query brings back exactly this set.
     */
    private final List<FontItem> allFonts;
    private final ItemClickListener listener;

    public FontListAdapter(Context context, List<FontItem> fonts, ItemClickListener listener) {
        this.context = context;
        this.fonts = fonts;
        this.allFonts = new ArrayList<>(fonts);
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_font, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.name.setText(fonts.get(position).getName());
        // The position is read when the row is tapped, not when it is bound, so it stays right
        // after rows move. It can be RecyclerView.NO_POSITION while the row is being removed.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // A null query becomes empty, and every name contains the empty string, so the
                // full copy is shown. Both sides are lower-cased with Locale.ROOT, so "BOLD" finds
                // "Sans Mono Bold".
                String text = constraint == null ? "" : constraint.toString().toLowerCase(Locale.ROOT);
                List<FontItem> found = new ArrayList<>();
                for (FontItem font : allFonts) {
                    if (font.getName().toLowerCase(Locale.ROOT).contains(text))
                        found.add(font);
                }
                FilterResults results = new FilterResults();
                results.values = found;
                results.count = found.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the main thread after performFiltering has run on the filter's worker
                // thread. The shown list therefore changes only here, where the adapter is also
                // told to redraw.
                fonts.clear();
                fonts.addAll((List<FontItem>) results.values);
                notifyDataSetChanged();
            }
        };
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tvFontName);
        }
    }
}
