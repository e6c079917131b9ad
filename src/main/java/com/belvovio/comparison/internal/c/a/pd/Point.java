package com.belvovio.comparison.internal.c.a.pd;

/// <summary>
/// Defines a certain location in the document
/// </summary>
///
public final class Point {
    private double x;
    private double y;

    /// <summary>
    /// Page's X-axis
    /// </summary>
    public double getX() {
        return this.x;
    }

    public void setX(double value) {
        this.x = value;
    }

    /// <summary>
    /// Page's Y-axis
    /// </summary>

    public double getY() {
        return this.y;
    }

    public void setY(double value) {
        this.y = value;
    }

    /// <summary>
    /// Initializes Point instance
    /// </summary>
    /// <param name="x"></param>
    /// <param name="y"></param>
    public Point(double x, double y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Returns a new origin each call, so a caller can change it without affecting others.
     */
    public static Point getTrivial() {
        return new Point(0, 0);
    }

    /**
     * Narrowing to float keeps only about 7 significant digits of each coordinate.
     */
    com.belvovio.comparison.internal.c.a.pd.internal.drawing.PointF toFloatPoint() {
        return new com.belvovio.comparison.internal.c.a.pd.internal.drawing.PointF((float) this.x, (float) this.y);
    }

    @Override
    public String toString() {
        // Produces e.g. "{1.5, 2.0}".
        return "{" + this.x + ", " + this.y + "}";
    }
}
