package master.app.screentime.modules.screentime.widget;

/**
 * The day selected in the Plus diagrams, shared by all of them.
 */
public final class SelectedIndexHolder {
    public static int selectedIndex;

    private SelectedIndexHolder() {
    }

    public static int getSelectedIndex() {
        return selectedIndex;
    }

    public static void setSelectedIndex(int index) {
        selectedIndex = index;
    }
}
