package com.belvovio.comparison.internal.vendor.lib.printing.render.drawing;

/**
 * The Offset.
 */
public class Offset {
    private double x;
    private double y;

    Offset() {
        // The default is (0, 0). A new DrawingOptions starts from this offset.
        this(0, 0);
    }

    Offset(Offset offset) {
        // Both coordinates are copied as values, and the setters are private, so the copy cannot
        // change through the source.
        this(offset.getX(), offset.getY());
    }

    public Offset(double x, double y) {
        this.setX(x);
        this.setY(y);
    }

    /**
     * @return X coordinate.
     */
    public final double getX() {
        return this.x;
    }

    /**
     * @param x X coordinate.
     */
    private void setX(double x) {
        this.x = x;
    }

    /**
     * @return Y coordinate.
     */
    public final double getY() {
        return this.y;
    }

    /**
     * @param y Y coordinate.
     */
    private void setY(double y) {
        this.y = y;
    }
}
