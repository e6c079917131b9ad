/*
 * Holds one offset read with readUInt32, with the same copy, clone and equality pattern as the
 * other single-value records. RecordBundle holds one of these as its eleventh section.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.geometry.common.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;

public class OffsetRecord extends DataObject implements Cloneable {
    /**
     * Private, so it is set only by readFrom or copyTo and read only by equals.
     */
    private long offset;

    /**
     * Returns this for the new, readFrom, copyTo chain used in RecordBundle.readFrom.
     */
    public final OffsetRecord readFrom(ByteStreamReader reader) {
        this.offset = reader.readUInt32();
        return this;
    }

    public void copyTo(OffsetRecord target) {
        target.offset = this.offset;
    }

    public OffsetRecord copy() {
        OffsetRecord record = new OffsetRecord();
        this.copyTo(record);
        return record;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    private boolean isEqualTo(OffsetRecord other) {
        return other.offset == this.offset;
    }

    @Override
    public boolean equals(Object obj) {
        // Identity short-circuits first. After that, instanceof rejects both null and other types.
        if (this == obj) {
            return true;
        } else {
            if (!(obj instanceof OffsetRecord)) {
                return false;
            }

            return this.isEqualTo((OffsetRecord) obj);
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
        // The cast throws ClassCastException when obj is not an OffsetRecord.
        this.copyTo((OffsetRecord) obj);
    }
}
