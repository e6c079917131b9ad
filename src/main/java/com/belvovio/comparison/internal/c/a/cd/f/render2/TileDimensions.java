/*
 * Mutable holder for a tile's left, top, right and bottom edges plus a depth, with no checks
 * relating them. TileParams carries one, and TileWriterTask passes it to createSettings.
 */
package com.belvovio.comparison.internal.c.a.cd.f.render2;

/**
 * Dimensions and positioning information for a tile.
 */
public class TileDimensions {
    private int left;
    private int top;
    private int right;
    private int bottom;
    private int depth;

    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getRight() {
        return right;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public int getBottom() {
        return bottom;
    }

    public void setBottom(int bottom) {
        this.bottom = bottom;
    }

    public int getDepth() {
        return depth;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }
}
