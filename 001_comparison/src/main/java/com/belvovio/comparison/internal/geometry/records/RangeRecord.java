/*
 * Reads a pair of time values and a left/right pair of doubles from a ByteStreamReader, and
 * supports field-wise copy, clone and value equality. It has the same layout as BoundsRecord.
 * RecordBundle stores one of these as its eighteenth section.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.geometry.common.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;

public class RangeRecord extends DataObject implements Cloneable {
    /**
     * Private with no accessor here, so it is set only by readFrom or copyTo from another
     * RangeRecord, yet equals still compares it.
     */
    private long startTime;
    public long endTime;
    public double left;
    public double right;

    /**
     * Reads two readUInt32 values and then two doubles, in that order. Returns this so the caller
     * can chain copyTo.
     */
    public final RangeRecord readFrom(ByteStreamReader reader) {
        this.startTime = reader.readUInt32();
        this.endTime = reader.readUInt32();
        this.left = reader.readDouble();
        this.right = reader.readDouble();
        return this;
    }

    public void copyTo(RangeRecord target) {
        target.startTime = this.startTime;
        target.endTime = this.endTime;
        target.left = this.left;
        target.right = this.right;
    }

    public RangeRecord copy() {
        RangeRecord record = new RangeRecord();
        this.copyTo(record);
        return record;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    private boolean isEqualTo(RangeRecord other) {
        // The doubles are compared with ==, so a NaN left never matches, even against another NaN,
        // while 0.0 and -0.0 match.
        return (other.startTime == this.startTime) && (other.endTime == this.endTime) && (other.left == this.left)
                && (other.right == this.right);
    }

    @Override
    public boolean equals(Object obj) {
        // The identity check keeps a record equal to itself even when it holds NaN.
        if (this == obj) {
            return true;
        } else {
            if (!(obj instanceof RangeRecord)) {
                return false;
            }

            return this.isEqualTo((RangeRecord) obj);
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
        // The cast throws ClassCastException when obj is not a RangeRecord.
        this.copyTo((RangeRecord) obj);
    }
}
