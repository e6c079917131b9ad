/*
 * Reads two values with readUInt32 into long fields and supports field-wise copy, clone and
 * equality. RecordBundle keeps one of these as its ninth section, filled through the new,
 * readFrom, copyTo chain.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.geometry.common.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;

public class LongPairRecord extends DataObject implements Cloneable {
    /**
     * Private while second is public, so first changes only through readFrom or copyTo.
     */
    private long first;
    public long second;

    public final LongPairRecord readFrom(ByteStreamReader reader) {
        // first is read before second. Swapping these calls would swap which stream value lands in
        // which field.
        this.first = reader.readUInt32();
        this.second = reader.readUInt32();
        return this;
    }

    public void copyTo(LongPairRecord target) {
        target.first = this.first;
        target.second = this.second;
    }

    public LongPairRecord copy() {
        LongPairRecord record = new LongPairRecord();
        this.copyTo(record);
        return record;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    private boolean isEqualTo(LongPairRecord other) {
        // Both values must match, so (5, 7) and (7, 5) are unequal.
        return (other.first == this.first) && (other.second == this.second);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else {
            if (!(obj instanceof LongPairRecord)) {
                return false;
            }

            return this.isEqualTo((LongPairRecord) obj);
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
        // The cast throws ClassCastException when obj is not a LongPairRecord.
        this.copyTo((LongPairRecord) obj);
    }
}
