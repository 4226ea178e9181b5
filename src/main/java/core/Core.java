package core;

/**
 * Handed to app.session.ItemListHolder, which does not keep it.
 */
public class Core {
}
