package listeners;

/**
 * Told the position of a tapped row in the list the adapter shows.
 */
public interface ItemClickListener {
    void onItemClick(int position);
}
