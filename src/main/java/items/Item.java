package items;

/**
 * An entry of the list that app.session.ItemListHolder holds.
 */
public class Item {
}
