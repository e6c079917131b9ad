package com.belvovio.comparison.cells.model2;

/**
 * Four independent int edges that default to 0; nothing enforces left <= right or top <= bottom.
 */
public class CellBounds {

    private int left;

    private int top;

    private int right;

    private int bottom;

    /**
     * Gets or sets the Left position of the rectangle.
     */
    public final int getLeft() {
        return this.left;
    }

    public final void setLeft(final int value) {
        this.left = value;
    }

    /**
     * Gets or sets the Top position of the rectangle.
     */
    public final int getTop() {
        return this.top;
    }

    public final void setTop(final int value) {
        this.top = value;
    }

    /**
     * Gets or sets the Right position of the rectangle.
     */
    public final int getRight() {
        return this.right;
    }

    public final void setRight(final int value) {
        this.right = value;
    }

    /**
     * Gets or sets the Bottom position of the rectangle.
     */
    public final int getBottom() {
        return this.bottom;
    }

    public final void setBottom(final int value) {
        this.bottom = value;
    }
}
