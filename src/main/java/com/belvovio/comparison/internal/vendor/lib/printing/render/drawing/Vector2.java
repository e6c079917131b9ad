package com.belvovio.comparison.internal.vendor.lib.printing.render.drawing;

/**
 * The Vector 2.
 */
public class Vector2 {
    private double x;
    private double y;

    /**
     * Takes x and y in the same order as the two-argument constructor.
     */
    Vector2(Vector2 vector) {
        this(vector.getX(), vector.getY());
    }

    Vector2() {
        // The default is (1, 0), not the origin. DrawingOptions uses it as the starting scale, so
        // y starts at zero.
        this(1, 0);
    }

    public Vector2(double x, double y) {
        this.setX(x);
        this.setY(y);
    }

    /**
     * @return X coordinate.
     */
    final double getX() {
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
    final double getY() {
        return this.y;
    }

    /**
     * @param y Y coordinate.
     */
    private void setY(double y) {
        this.y = y;
    }
}
