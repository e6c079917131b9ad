/*
 * Reads an IdRecord header followed by four readUInt32 values, and gives the five parts field-wise
 * copy, clone and equality. RecordBundle stores one of these as its twelfth section. The header is
 * a nested object that copyTo fills in place, so a target must already hold a non-null header, as
 * every newly constructed QuadRecord does.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.geometry.common.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

public class QuadRecord extends DataObject implements Cloneable {
    /**
     * Public, but it is created at construction, and readFrom and copyTo write into this object
     * rather than replacing it.
     */
    public IdRecord header = new IdRecord();
    public long firstValue;
    public long secondValue;
    public long thirdValue;
    public long fourthValue;

    /**
     * The header is read first and the four values follow in order. If a later read throws, the
     * header has already been updated.
     */
    public final QuadRecord readFrom(ByteStreamReader reader) {
        new IdRecord().readFrom(reader).copyTo(this.header);
        this.firstValue = reader.readUInt32();
        this.secondValue = reader.readUInt32();
        this.thirdValue = reader.readUInt32();
        this.fourthValue = reader.readUInt32();
        return this;
    }

    public void copyTo(QuadRecord target) {
        // Copies the id into the target's own IdRecord, so two different records never share a
        // header object through this method.
        this.header.copyTo(target.header);
        target.firstValue = this.firstValue;
        target.secondValue = this.secondValue;
        target.thirdValue = this.thirdValue;
        target.fourthValue = this.fourthValue;
    }

    public QuadRecord copy() {
        QuadRecord record = new QuadRecord();
        this.copyTo(record);
        return record;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    private boolean isEqualTo(QuadRecord other) {
        // The header goes through ObjectUtils.areEqual and the four longs through ==. Evaluation
        // stops at the first mismatch.
        return ObjectUtils.areEqual(other.header, this.header) && (other.firstValue == this.firstValue)
                && (other.secondValue == this.secondValue) && (other.thirdValue == this.thirdValue)
                && (other.fourthValue == this.fourthValue);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else {
            if (!(obj instanceof QuadRecord)) {
                return false;
            }

            return this.isEqualTo((QuadRecord) obj);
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
        // The cast throws ClassCastException when obj is not a QuadRecord.
        this.copyTo((QuadRecord) obj);
    }
}
