/**
 * A list menu shown with GameUi.choose; init gives it its title and items.
 */
public abstract class Menu {
    protected String title;
    protected String[] items;

    public abstract void init();

    protected abstract void select(int item);

    /** Shows the menu until an item is chosen or back is pressed. */
    public void open() {
        int item = GameUi.choose(title, items, true);
        if (item >= 0) {
            select(item);
        }
    }
}
