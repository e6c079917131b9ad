/*
 * Wraps one number read from a byte stream, with equality and hash based on that number and copy
 * methods that return a new instance.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.thirdparty.drawing.cad.fileformats.core.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;

public class LongRecord8 extends DataObject implements Cloneable {
    private long value;

    /**
     * Reads one readUInt32 field and returns this for chaining.
     */
    public final LongRecord8 readFrom(ByteStreamReader byteStreamReader) {
        this.value = byteStreamReader.readUInt32();
        return this;
    }

    public void copyTo(LongRecord8 target) {
        target.value = this.value;
    }

    public LongRecord8 copy() {
        LongRecord8 result = new LongRecord8();
        copyTo(result);
        return result;
    }

    private boolean isValueEqual(LongRecord8 obj) {
        return (obj.value == this.value);
    }

    @Override
    public int hashCode() {
        // Folds the upper half into the lower. For example, 0x500000000 hashes to 5.
        return (int) (this.value ^ (this.value >>> 32));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Also rejects null, since null never passes instanceof.
        if (!(o instanceof LongRecord8)) {
            return false;
        }
        return this.isValueEqual((LongRecord8) o);
    }

    @Override
    public Object Clone() {
        return this.copy();
    }

    @Override
    public void CloneTo(Object target) {
        this.copyTo((LongRecord8) target);
    }

    @Override
    public Object clone() {
        return copy();
    }
}
