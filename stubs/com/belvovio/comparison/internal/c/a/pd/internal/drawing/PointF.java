package com.belvovio.comparison.internal.c.a.pd.internal.drawing;

/**
 * Stand-in for the PDF engine's floating-point drawing point (as .NET's PointF), which stands
 * nowhere in the tree: Point2 converts itself to one.
 */
public final class PointF {
    private final float x;
    private final float y;

    public PointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
