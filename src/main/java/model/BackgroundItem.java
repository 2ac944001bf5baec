package model;

/**
 * One keyboard background in the theme grid; its position in the list is the theme index.
 */
public final class BackgroundItem {
    /**
     * A drawable id, which Glide loads as the grid thumbnail.
     */
    public int resourceId;
    /**
     * The adapter keeps at most one item true and shows the tick for it.
     */
    public boolean isSelected;
}
