package model;

/** A suit frame of the grid: its drawable and the tile height type (0, 1 or 2). */
public class FrameItem {

    private final int imageResource;
    private final int viewType;

    public FrameItem(int imageResource, int viewType) {
        this.imageResource = imageResource;
        this.viewType = viewType;
    }

    public int getImageResource() {
        return imageResource;
    }

    public int getViewType() {
        return viewType;
    }
}
