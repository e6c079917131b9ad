/*
 * Wraps one number read from a byte stream, with equality and hash based on that number and copy
 * methods that return a new instance.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.thirdparty.drawing.cad.fileformats.core.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;

public class LongRecord17 extends DataObject implements Cloneable {
    private long value;

    /**
     * Consumes one readUInt32 and returns this.
     */
    public final LongRecord17 readFrom(ByteStreamReader byteStreamReader) {
        this.value = byteStreamReader.readUInt32();
        return this;
    }

    public void copyTo(LongRecord17 target) {
        target.value = this.value;
    }

    public LongRecord17 copy() {
        LongRecord17 result = new LongRecord17();
        copyTo(result);
        return result;
    }

    private boolean isValueEqual(LongRecord17 obj) {
        return (obj.value == this.value);
    }

    @Override
    public int hashCode() {
        // Equal values always give equal hashes. For example, 0x300000001 hashes to 3 ^ 1 = 2.
        return (int) (this.value ^ (this.value >>> 32));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // null fails instanceof, so equals(null) returns false.
        if (!(o instanceof LongRecord17)) {
            return false;
        }
        return this.isValueEqual((LongRecord17) o);
    }

    @Override
    public Object Clone() {
        return this.copy();
    }

    @Override
    public void CloneTo(Object target) {
        this.copyTo((LongRecord17) target);
    }

    @Override
    public Object clone() {
        return copy();
    }
}
