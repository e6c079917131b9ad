/*
 * Reads an index, a count and a double weight from a ByteStreamReader and supports field-wise
 * copy, clone and value equality. RecordBundle stores one of these as its fifth section.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.geometry.common.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;

public class ScaleRecord extends DataObject implements Cloneable {
    /**
     * Private, so it is set only by readFrom or copyTo, though equals compares it.
     */
    private long index;
    public long count;
    public double weight;

    /**
     * Reads two readUInt32 values and then one double. Returns this so RecordBundle can chain
     * copyTo.
     */
    public final ScaleRecord readFrom(ByteStreamReader reader) {
        this.index = reader.readUInt32();
        this.count = reader.readUInt32();
        this.weight = reader.readDouble();
        return this;
    }

    public void copyTo(ScaleRecord target) {
        target.index = this.index;
        target.count = this.count;
        target.weight = this.weight;
    }

    public ScaleRecord copy() {
        ScaleRecord record = new ScaleRecord();
        this.copyTo(record);
        return record;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    private boolean isEqualTo(ScaleRecord other) {
        // The weight is compared with ==, so a NaN weight makes otherwise identical records
        // unequal.
        return (other.index == this.index) && (other.count == this.count) && (other.weight == this.weight);
    }

    @Override
    public boolean equals(Object obj) {
        // The identity check makes a record equal to itself even with a NaN weight.
        if (this == obj) {
            return true;
        } else {
            if (!(obj instanceof ScaleRecord)) {
                return false;
            }

            return this.isEqualTo((ScaleRecord) obj);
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
        // The cast throws ClassCastException when obj is not a ScaleRecord.
        this.copyTo((ScaleRecord) obj);
    }
}
