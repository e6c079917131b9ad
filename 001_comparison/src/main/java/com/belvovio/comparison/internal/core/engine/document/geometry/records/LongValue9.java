package com.belvovio.comparison.internal.core.engine.document.geometry.records;

import com.belvovio.comparison.internal.core.engine.document.geometry.data.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;

/**
 * Holds one 64-bit value read from a stream; equality compares only that value.
 */
public class LongValue9 extends DataObject implements Cloneable {
    private long value;

    /**
     * Overwrites value with the next 64-bit integer and returns this, allowing new
     * LongValue9().readFrom(reader) in one expression.
     */
    public final LongValue9 readFrom(ByteStreamReader reader) {
        value = reader.readInt64();
        return this;
    }

    /**
     * Copies the values of this instance into the target.
     */
    public void copyTo(LongValue9 target) {
        target.value = value;
    }

    /**
     * Creates a copy of this instance.
     */
    public LongValue9 createCopy() {
        LongValue9 result = new LongValue9();
        copyTo(result);
        return result;
    }

    /**
     * Creates a copy of this instance.
     */
    @Override
    public Object clone() {
        return createCopy();
    }

    private boolean valuesEqual(LongValue9 another) {
        return another.value == value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Also rejects null, since instanceof is false for it.
        if (!(obj instanceof LongValue9)) {
            return false;
        }
        return valuesEqual((LongValue9) obj);
    }

    @Override
    public int hashCode() {
        return (int) (value ^ (value >>> 32));
    }

    /**
     * Creates a copy of this instance.
     */
    @Override
    public Object Clone() {
        return createCopy();
    }

    /**
     * Copies the values of this instance into the target.
     */
    @Override
    public void CloneTo(Object target) {
        // A target of another type throws ClassCastException.
        copyTo((LongValue9) target);
    }
}
