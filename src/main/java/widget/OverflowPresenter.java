package widget;

// Presents the overflow menu of an action menu.
public final class OverflowPresenter {
    public boolean overflowShown;

    // False when the menu is already showing.
    public boolean showOverflowMenu() {
        if (overflowShown) {
            return false;
        }
        overflowShown = true;
        return true;
    }
}
