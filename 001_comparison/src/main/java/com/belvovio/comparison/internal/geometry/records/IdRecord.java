/*
 * Wraps one id read with readUInt32 and gives it field-wise copy, clone and value equality.
 * QuadRecord reads one of these as its header.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.geometry.common.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;

public class IdRecord extends DataObject implements Cloneable {
    /**
     * Private with no accessor here, so it is reached only through readFrom, copyTo and equals.
     */
    private long id;

    /**
     * Returns this so a caller can read and copy in one chain, as QuadRecord.readFrom does.
     */
    public final IdRecord readFrom(ByteStreamReader reader) {
        this.id = reader.readUInt32();
        return this;
    }

    public void copyTo(IdRecord target) {
        target.id = this.id;
    }

    public IdRecord copy() {
        IdRecord record = new IdRecord();
        this.copyTo(record);
        return record;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    private boolean isEqualTo(IdRecord other) {
        return other.id == this.id;
    }

    @Override
    public boolean equals(Object obj) {
        // The identity check comes first. The instanceof check then also turns null into false.
        if (this == obj) {
            return true;
        } else {
            if (!(obj instanceof IdRecord)) {
                return false;
            }

            return this.isEqualTo((IdRecord) obj);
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
        // The cast throws ClassCastException when obj is not an IdRecord.
        this.copyTo((IdRecord) obj);
    }
}
