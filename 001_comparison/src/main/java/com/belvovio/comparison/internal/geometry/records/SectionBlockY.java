/*
 * Holds a private key and a public value read one after the other from a byte stream. It copies
 * and compares instances on both fields.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.thirdparty.drawing.cad.fileformats.core.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;

public class SectionBlockY extends DataObject implements Cloneable {
    private long key;

    public long value;

    /**
     * Reads key first, then value. Swapping the two calls would exchange the fields for every
     * block read. Returns this for chaining.
     */
    public final SectionBlockY readFrom(ByteStreamReader byteStreamReader) {
        this.key = byteStreamReader.readUInt32();
        this.value = byteStreamReader.readUInt32();
        return this;
    }

    public void copyTo(SectionBlockY target) {
        target.key = this.key;
        target.value = this.value;
    }

    public SectionBlockY copy() {
        SectionBlockY result = new SectionBlockY();
        copyTo(result);
        return result;
    }

    private boolean isValueEqual(SectionBlockY obj) {
        // The key counts toward equality even though callers can see only value, so blocks with
        // equal values can still differ.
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
        if (!(o instanceof SectionBlockY)) {
            return false;
        }
        return this.isValueEqual((SectionBlockY) o);
    }

    @Override
    public Object Clone() {
        return this.copy();
    }

    @Override
    public void CloneTo(Object target) {
        // Throws ClassCastException if target is not a SectionBlockY.
        this.copyTo((SectionBlockY) target);
    }

    @Override
    public Object clone() {
        return copy();
    }
}
