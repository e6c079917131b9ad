/*
 * A mutable point of two doubles. It reads itself from a ByteStreamReader, copies field by field
 * and compares by value. clone, Clone and CloneTo all go through copyTo, so every copy path uses
 * one field list.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.bundled.core.cad.format.types.Struct;

public class DoublePoint extends Struct implements Cloneable {
    
    public double x;
    public double y;

    /**
     * Reads x and then y, so this order fixes the layout in the stream. Returning this lets a
     * caller chain readFrom straight into copyTo.
     */
    public final DoublePoint readFrom(ByteStreamReader reader) {
        x = reader.readDouble();
        y = reader.readDouble();
        return this;
    }

    public void copyTo(DoublePoint target) {
        target.x = x;
        target.y = y;
    }

    public DoublePoint copy() {
        DoublePoint result = new DoublePoint();
        copyTo(result);
        return result;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    private boolean valuesEqual(DoublePoint arg) {
        // Uses primitive ==, so a point holding NaN never equals a separate copy of itself, while
        // 0.0 and -0.0 compare equal.
        return arg.x == x && arg.y == y;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof DoublePoint)) return false;
        return valuesEqual((DoublePoint) obj);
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
        // Throws ClassCastException if obj is not a DoublePoint, and NullPointerException if it is
        // null.
        copyTo((DoublePoint) obj);
    }

}
