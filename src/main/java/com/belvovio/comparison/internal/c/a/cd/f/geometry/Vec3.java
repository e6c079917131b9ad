/*
 * Holds three doubles, x, y and z, each with a setter; x and z also have getters. All three start
 * at 0.0 and are not range-checked.
 */
package com.belvovio.comparison.internal.c.a.cd.f.geometry;

public class Vec3 implements Geometric {
    private double x;

    public final double getX() {
        return x;
    }

    public final void setX(double value) {
        x = value;
    }

    private double y;

    public final void setY(double value) {
        y = value;
    }

    private double z;

    public final double getZ() {
        return z;
    }

    public final void setZ(double value) {
        z = value;
    }
}
