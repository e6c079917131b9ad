/*
 * Holds one stamp read with readUInt32, with field-wise copy, clone and value equality.
 * CountedRecord reads one of these as its detail after its count.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.geometry.common.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;

public class StampRecord extends DataObject implements Cloneable {
    /**
     * Private with no accessor here, so it is reached only through readFrom, copyTo and equals.
     */
    private long stamp;

    /**
     * Returns this so CountedRecord.readFrom can copy the result straight into its detail.
     */
    public final StampRecord readFrom(ByteStreamReader reader) {
        this.stamp = reader.readUInt32();
        return this;
    }

    public void copyTo(StampRecord target) {
        target.stamp = this.stamp;
    }

    public StampRecord copy() {
        StampRecord record = new StampRecord();
        this.copyTo(record);
        return record;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    private boolean isEqualTo(StampRecord other) {
        // Equal exactly when both stamps hold the same long.
        return other.stamp == this.stamp;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else {
            if (!(obj instanceof StampRecord)) {
                return false;
            }

            return this.isEqualTo((StampRecord) obj);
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
        // The cast throws ClassCastException when obj is not a StampRecord.
        this.copyTo((StampRecord) obj);
    }
}
