/*
 * Reads a pair of time values and an x-range from a ByteStreamReader, and offers field-wise copy,
 * clone and value equality over all four fields. RecordBundle reads one of these into its tenth
 * section through the new, readFrom, copyTo chain. A new instance holds Java defaults (0 and 0.0)
 * until readFrom or copyTo fills it.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.geometry.common.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;

public class BoundsRecord extends DataObject implements Cloneable {
    /**
     * Private with no accessor in this class, so only readFrom or copyTo from another BoundsRecord
     * can set it, yet equals still compares it.
     */
    private long startTime;
    public long endTime;
    public double minX;
    public double maxX;

    /**
     * Reads two readUInt32 values and then two doubles; this call order decides which stream value
     * lands in which field. Returns this so callers can chain copyTo.
     */
    public final BoundsRecord readFrom(ByteStreamReader reader) {
        this.startTime = reader.readUInt32();
        this.endTime = reader.readUInt32();
        this.minX = reader.readDouble();
        this.maxX = reader.readDouble();
        return this;
    }

    public void copyTo(BoundsRecord target) {
        target.startTime = this.startTime;
        target.endTime = this.endTime;
        target.minX = this.minX;
        target.maxX = this.maxX;
    }

    public BoundsRecord copy() {
        BoundsRecord record = new BoundsRecord();
        this.copyTo(record);
        return record;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    /**
     * The doubles are compared with ==, so two records whose minX is NaN are unequal, while 0.0
     * and -0.0 count as equal.
     */
    private boolean isEqualTo(BoundsRecord other) {
        return (other.startTime == this.startTime) && (other.endTime == this.endTime) && (other.minX == this.minX)
                && (other.maxX == this.maxX);
    }

    @Override
    public boolean equals(Object obj) {
        // The identity check makes a record equal to itself even when a NaN field would fail
        // isEqualTo.
        if (this == obj) {
            return true;
        } else {
            // instanceof is false for null, so equals(null) returns false.
            if (!(obj instanceof BoundsRecord)) {
                return false;
            }

            return this.isEqualTo((BoundsRecord) obj);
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
        // The cast throws ClassCastException when obj is not a BoundsRecord.
        this.copyTo((BoundsRecord) obj);
    }
}
