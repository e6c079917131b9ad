/*
 * Reads three doubles x, y and z from a stream in that order, and offers copying and value
 * equality over them.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.core.formats.imaging.geometry.data.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;

public class PointRecord2 extends DataObject implements Cloneable {
    public double x;
    public double y;
    public double z;
    /**
     Reads the point from the stream.

     @param reader Open stream for reading
    */
    public final PointRecord2 readFrom(ByteStreamReader reader) {
        // The read order x, y, z is the stream layout; each call consumes the next double.
        this.x = reader.readDouble();
        this.y = reader.readDouble();
        this.z = reader.readDouble();

        return this;
    }

    /**
     * All fields are primitives, so the target ends up fully independent of this point.
     */
    public void copyTo(PointRecord2 target) {
        target.x = this.x;
        target.y = this.y;
        target.z = this.z;
    }
    public PointRecord2 copy() {
        PointRecord2 target = new PointRecord2();
        this.copyTo(target);
        return target;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    private boolean contentEquals(PointRecord2 other) {
        // Uses == on doubles, so two points holding NaN are not equal and 0.0 equals -0.0; equals
        // still returns true for the very same instance through its identity check.
        return other.x == this.x && other.y == this.y && other.z == this.z;
    }

    /**
     Compares equality of two PointRecord2 objects

     @param value other record

     @return true if value is equal to current instance.
    */
    @Override
    public boolean equals(Object value) {
        if (this == value) {
            return true;
        }
        if (!(value instanceof PointRecord2)) {
            return false;
        }
        return this.contentEquals((PointRecord2) value);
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
    public void CloneTo(Object other) {
        // The cast throws ClassCastException if other is not a PointRecord2.
        this.copyTo((PointRecord2) other);
    }
}
