/*
 * A point of three doubles read as x, y and z in order. It copies through copyTo and compares by
 * value. Line3D and Path3DRecord build on it by reading into fresh instances and copying the
 * values across.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.bundled.core.cad.format.types.Struct;

public class Point3D extends Struct implements Cloneable {
    
    public double x;
    public double y;
    public double z;

    /**
     * Three consecutive readDouble calls. Changing their order would put the stored y value into
     * x.
     */
    public final Point3D readFrom(ByteStreamReader reader) {
        x = reader.readDouble();
        y = reader.readDouble();
        z = reader.readDouble();
        return this;
    }

    public void copyTo(Point3D target) {
        target.x = x;
        target.y = y;
        target.z = z;
    }

    public Point3D copy() {
        Point3D result = new Point3D();
        copyTo(result);
        return result;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    private boolean valuesEqual(Point3D arg) {
        // Exact primitive comparison: points that differ only by rounding are unequal, and a NaN
        // coordinate makes a point unequal to every other instance.
        return arg.x == x && arg.y == y && arg.z == z;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Point3D)) return false;
        return valuesEqual((Point3D) obj);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public Object Clone() {
        return this.copy();
    }

    @Override
    public void CloneTo(Object obj) {
        // Fails with ClassCastException unless obj is a Point3D.
        copyTo((Point3D) obj);
    }

}
