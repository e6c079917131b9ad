/*
 * Pairs an int count with a nested StampRecord and reads both from a ByteStreamReader in that
 * order. copy, clone and Clone build a new instance through copyTo, which writes the stamp into
 * the target's existing StampRecord. equals compares the count with == and the stamp through
 * ObjectUtils.areEqual.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.geometry.common.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

public class CountedRecord extends DataObject implements Cloneable {
    public int count;
    public StampRecord detail = new StampRecord();

    /**
     * Reads the count with readInt32 first, then a StampRecord, which itself reads one readUInt32
     * value. The stamp is copied into detail, so the field object is never replaced.
     */
    public final CountedRecord readFrom(ByteStreamReader reader) {
        this.count = reader.readInt32();
        new StampRecord().readFrom(reader).copyTo(this.detail);
        return this;
    }

    public void copyTo(CountedRecord target) {
        target.count = this.count;
        // The target's detail must be non-null, because StampRecord.copyTo assigns into it.
        this.detail.copyTo(target.detail);
    }

    public CountedRecord copy() {
        CountedRecord record = new CountedRecord();
        this.copyTo(record);
        return record;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    /**
     * Two records match only when the counts are equal and the two StampRecords hold the same
     * stamp.
     */
    private boolean isEqualTo(CountedRecord other) {
        return (other.count == this.count) && ObjectUtils.areEqual(other.detail, this.detail);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else {
            if (!(obj instanceof CountedRecord)) {
                return false;
            }

            return this.isEqualTo((CountedRecord) obj);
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
        // The cast throws ClassCastException when obj is not a CountedRecord.
        this.copyTo((CountedRecord) obj);
    }
}
