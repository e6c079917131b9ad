/*
 * Holds a single int with field-wise copy, clone and equality. Unlike the other records here it
 * has no readFrom, so nothing in this class reads it from a stream.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.geometry.common.DataObject;

public class IntRecord extends DataObject implements Cloneable {
    /**
     * Starts at 0. Its only assignment is in copyTo, which takes the value of another IntRecord.
     */
    private int value;

    public void copyTo(IntRecord target) {
        target.value = this.value;
    }

    public IntRecord copy() {
        IntRecord record = new IntRecord();
        this.copyTo(record);
        return record;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    private boolean isEqualTo(IntRecord other) {
        // Two instances are equal exactly when their value fields match, for example both 0 right
        // after construction.
        return other.value == this.value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else {
            if (!(obj instanceof IntRecord)) {
                return false;
            }

            return this.isEqualTo((IntRecord) obj);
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
    public void CloneTo(Object obj) {
        // The cast throws ClassCastException when obj is not an IntRecord.
        this.copyTo((IntRecord) obj);
    }
}
