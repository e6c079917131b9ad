/*
 * Reads ten primitive fields from a ByteStreamReader in a fixed order and supports copying and
 * value equality over all of them. The order is a private long stamp, two ints (count and index),
 * a long offset, then six doubles (scaleX, scaleY, shearX, shearY, translateX, translateY). copy,
 * clone and Clone build a new record through copyInto, and CloneTo fills a target the caller
 * supplies.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.core.common.format.geometry.base.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;

public class TransformRecord extends DataObject implements Cloneable {
    /**
     * Has no accessor, so only readFrom and copyInto set it. It still takes part in equality.
     */
    private long stamp;
    public int count;
    public int index;
    public long offset;
    public double scaleX;
    public double scaleY;
    public double shearX;
    public double shearY;
    public double translateX;
    public double translateY;

    public final TransformRecord readFrom(ByteStreamReader reader) {
        this.stamp = reader.readLong();
        // count and index are read as ints and the other integer fields as longs. Reading one of
        // them with the wrong width would misalign every read that follows.
        this.count = reader.readInt();
        this.index = reader.readInt();
        this.offset = reader.readLong();
        // The six doubles are read in declaration order. Swapping two reads would swap those
        // values, for example scaleX and scaleY.
        this.scaleX = reader.readDouble();
        this.scaleY = reader.readDouble();
        this.shearX = reader.readDouble();
        this.shearY = reader.readDouble();
        this.translateX = reader.readDouble();
        this.translateY = reader.readDouble();
        return this;
    }

    public void copyInto(TransformRecord target) {
        target.stamp = this.stamp;
        target.count = this.count;
        target.index = this.index;
        target.offset = this.offset;
        target.scaleX = this.scaleX;
        target.scaleY = this.scaleY;
        target.shearX = this.shearX;
        target.shearY = this.shearY;
        target.translateX = this.translateX;
        target.translateY = this.translateY;
    }

    public TransformRecord copy() {
        TransformRecord copy = new TransformRecord();
        this.copyInto(copy);
        return copy;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    private boolean fieldsEqual(TransformRecord other) {
        // All doubles are compared with ==, so a NaN in any of them makes two distinct records
        // unequal, and 0.0 matches -0.0.
        return other.stamp == this.stamp && other.count == this.count && other.index == this.index && other.offset == this.offset && other.scaleX == this.scaleX && other.scaleY == this.scaleY && other.shearX == this.shearX && other.shearY == this.shearY && other.translateX == this.translateX && other.translateY == this.translateY;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else {
            return !(obj instanceof TransformRecord) ? false : this.fieldsEqual((TransformRecord) obj);
        }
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
    public void CloneTo(Object target) {
        this.copyInto((TransformRecord) target);
    }
}
