package com.belvovio.comparison.internal.c.a.pd;

/// <summary>
/// A point with three coordinates
/// </summary>
///
public final class Point3D {
    private double x;
    private double y;
    private double z;

    /**
     * Coordinates are set only here; the class exposes no setters.
     */
    public Point3D(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
