/*
 * Holds one list row: a theme image resource id and a view type.
 */
package app.keyboard;

public final class ThemeItem {
    public int resourceId;
    public int viewType;

    public ThemeItem(int resourceId) {
        this.resourceId = resourceId;
    }

    public ThemeItem() {
    }
}
