/*
 * Wraps one number read from a byte stream, with equality and hash based on that number and copy
 * methods that return a new instance.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.thirdparty.drawing.cad.fileformats.core.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;

public class LongRecord11 extends DataObject implements Cloneable {
    private long value;

    /**
     * Reads a single readUInt32 field and returns this for chaining.
     */
    public final LongRecord11 readFrom(ByteStreamReader byteStreamReader) {
        this.value = byteStreamReader.readUInt32();
        return this;
    }

    public void copyTo(LongRecord11 target) {
        target.value = this.value;
    }

    public LongRecord11 copy() {
        LongRecord11 result = new LongRecord11();
        copyTo(result);
        return result;
    }

    private boolean isValueEqual(LongRecord11 obj) {
        return (obj.value == this.value);
    }

    @Override
    public int hashCode() {
        // Long.hashCode computes the same xor of high and low halves as the hand-written form in
        // the sibling records. Values equal under == therefore always share a hash.
        return Long.hashCode(this.value);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // A null argument fails instanceof, so equals(null) returns false instead of throwing.
        if (!(o instanceof LongRecord11)) {
            return false;
        }
        return this.isValueEqual((LongRecord11) o);
    }

    @Override
    public Object Clone() {
        return this.copy();
    }

    @Override
    public void CloneTo(Object target) {
        this.copyTo((LongRecord11) target);
    }

    @Override
    public Object clone() {
        return copy();
    }
}
