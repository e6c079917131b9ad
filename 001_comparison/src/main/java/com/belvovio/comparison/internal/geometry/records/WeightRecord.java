/*
 * Reads an index, a count and a double weight from a ByteStreamReader and supports field-wise
 * copy, clone and value equality. It has the same layout as ScaleRecord and SizeRecord.
 * RecordBundle stores one of these as its nineteenth and last section.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.geometry.common.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;

public class WeightRecord extends DataObject implements Cloneable {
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
    public final WeightRecord readFrom(ByteStreamReader reader) {
        this.index = reader.readUInt32();
        this.count = reader.readUInt32();
        this.weight = reader.readDouble();
        return this;
    }

    public void copyTo(WeightRecord target) {
        target.index = this.index;
        target.count = this.count;
        target.weight = this.weight;
    }

    public WeightRecord copy() {
        WeightRecord record = new WeightRecord();
        this.copyTo(record);
        return record;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    private boolean isEqualTo(WeightRecord other) {
        // The weight is compared with ==, so two records with NaN weights are unequal even when
        // index and count match.
        return (other.index == this.index) && (other.count == this.count) && (other.weight == this.weight);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else {
            // Because of instanceof, records of the sibling types with identical numbers never
            // equal a WeightRecord.
            if (!(obj instanceof WeightRecord)) {
                return false;
            }

            return this.isEqualTo((WeightRecord) obj);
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
        // The cast throws ClassCastException when obj is not a WeightRecord.
        this.copyTo((WeightRecord) obj);
    }
}
