package com.belvovio.comparison.internal.pdf;

/**
 * Stand-in for the PDF engine's margins of a table cell: left, bottom, right and top.
 */
public class BoxInsets {
    private final double left;
    private final double bottom;
    private final double right;
    private final double top;

    public BoxInsets(double left, double bottom, double right, double top) {
        this.left = left;
        this.bottom = bottom;
        this.right = right;
        this.top = top;
    }
}
