package com.belvovio.comparison.internal.pdf.annotation2;

/**
 * Represents a point in the document's coordinate system.
 */
public final class Point2 {
    /**
     * X coordinate.
     */
    private double x;
    /**
     * Y coordinate.
     */
    private double y;

    /**
     * Gets the X coordinate.
     */
    public double getX() {
        // There are no setters, so a Point2 never changes after construction.
        return x;
    }

    /**
     * Gets the Y coordinate.
     */
    public double getY() {
        return y;
    }

    /**
     * Initializes a new instance of the Point2 class with the specified coordinates.
     */
    public Point2(double x, double y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Origin (0, 0).
     */
    public static Point2 origin() {
        // Returns a new instance on every call.
        return new Point2(0, 0);
    }
}
