package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.core.formats.imaging.geometry.data.DataObject;

/**
 * Holds one private long. It can only be set by copying from another LongRecord2, and equality
 * depends on that value alone.
 */
public class LongRecord2 extends DataObject implements Cloneable {
    private long value;

    /**
     Copies current object content to target LongRecord2.
    */
    public void copyTo(LongRecord2 target) {
        target.value = this.value;
    }

    /**
     Creates copy of current object.
    */
    public LongRecord2 copy() {
        LongRecord2 target = new LongRecord2();
        this.copyTo(target);
        return target;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    private boolean contentEquals(LongRecord2 other) {
        return other.value == this.value;
    }

    /**
     Compares equality of two LongRecord2 objects

     @param value other parameter

     @return true if value is equal to current instance.
    */
    @Override
    public boolean equals(Object value) {
        if (this == value) {
            return true;
        }
        if (!(value instanceof LongRecord2)) {
            return false;
        }
        return this.contentEquals((LongRecord2) value);
    }

    @Override
    public int hashCode() {
        return (int) (this.value ^ (this.value >>> 32));
    }

    @Override
    public Object Clone() {
        return this.copy();
    }

    @Override
    public void CloneTo(Object other) {
        // Throws ClassCastException unless other is a LongRecord2.
        this.copyTo((LongRecord2) other);
    }
}
