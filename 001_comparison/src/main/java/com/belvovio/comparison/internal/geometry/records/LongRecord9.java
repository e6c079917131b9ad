/*
 * Wraps one number read from a byte stream, with equality and hash based on that number and copy
 * methods that return a new instance.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.thirdparty.drawing.cad.fileformats.core.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;

public class LongRecord9 extends DataObject implements Cloneable {
    private long value;

    /**
     * Consumes one readUInt32 and returns this for chaining.
     */
    public final LongRecord9 readFrom(ByteStreamReader byteStreamReader) {
        this.value = byteStreamReader.readUInt32();
        return this;
    }

    public void copyTo(LongRecord9 target) {
        target.value = this.value;
    }

    public LongRecord9 copy() {
        LongRecord9 result = new LongRecord9();
        copyTo(result);
        return result;
    }

    private boolean isValueEqual(LongRecord9 obj) {
        return (obj.value == this.value);
    }

    @Override
    public int hashCode() {
        // Xors the two 32-bit halves. For example, 0xFFFFFFFF hashes to -1 and 0x1FFFFFFFF hashes
        // to -2.
        return (int) (this.value ^ (this.value >>> 32));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LongRecord9)) {
            return false;
        }
        return this.isValueEqual((LongRecord9) o);
    }

    @Override
    public Object Clone() {
        return this.copy();
    }

    @Override
    public void CloneTo(Object target) {
        // Throws ClassCastException for a target of any other type.
        this.copyTo((LongRecord9) target);
    }

    @Override
    public Object clone() {
        return copy();
    }
}
