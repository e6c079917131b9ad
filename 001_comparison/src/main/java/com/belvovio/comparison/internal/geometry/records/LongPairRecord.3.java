/*
 * Holds two numbers read one after the other from a byte stream, key first and value second. It
 * compares and copies instances field by field.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.thirdparty.drawing.cad.fileformats.core.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;

public class LongPairRecord extends DataObject implements Cloneable {
    private long key;
    public long value;

    /**
     * Makes two readUInt32 reads in this order, so swapping the lines would swap key and value in
     * every record. Returns this so construction and reading chain in one expression.
     */
    public final LongPairRecord readFrom(ByteStreamReader byteStreamReader) {
        this.key = byteStreamReader.readUInt32();
        this.value = byteStreamReader.readUInt32();
        return this;
    }

    public void copyTo(LongPairRecord target) {
        target.key = this.key;
        target.value = this.value;
    }

    public LongPairRecord copy() {
        LongPairRecord result = new LongPairRecord();
        copyTo(result);
        return result;
    }

    /**
     * Includes the private key, so two records with the same public value but different keys are
     * not equal.
     */
    private boolean isValueEqual(LongPairRecord obj) {
        return (obj.key == this.key) && (obj.value == this.value);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LongPairRecord)) {
            return false;
        }
        return this.isValueEqual((LongPairRecord) o);
    }

    @Override
    public Object Clone() {
        return this.copy();
    }

    @Override
    public void CloneTo(Object target) {
        // A target that is not a LongPairRecord fails the cast with ClassCastException before any
        // field is written.
        this.copyTo((LongPairRecord) target);
    }

    @Override
    public Object clone() {
        return copy();
    }
}
