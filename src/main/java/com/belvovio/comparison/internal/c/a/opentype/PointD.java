/*
 * Immutable Point3; PathFactory appends these after mapping through the state matrix.
 */
package com.belvovio.comparison.internal.c.a.opentype;

class PointD implements Point3 {
    private double x;
    private double y;

    public PointD(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public final double getX() {
        return x;
    }

    public final double getY() {
        return y;
    }
}
