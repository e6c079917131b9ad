package com.belvovio.comparison.internal.core.engine.document.geometry.records;

import com.belvovio.comparison.internal.core.engine.document.geometry.data.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;

/**
 * Holds one 64-bit value read from a stream; equality compares only that value.
 */
public class LongValue1 extends DataObject implements Cloneable {
    private long value;

    /**
     * Overwrites value with the next 64-bit integer and returns this, allowing new
     * LongValue1().readFrom(reader) in one expression.
     */
    public final LongValue1 readFrom(ByteStreamReader reader) {
        value = reader.readInt64();
        return this;
    }

    /**
     * Copies the values of this instance into the target.
     */
    public void copyTo(LongValue1 target) {
        target.value = value;
    }

    /**
     * Creates a copy of this instance.
     */
    public LongValue1 createCopy() {
        LongValue1 result = new LongValue1();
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

    private boolean valuesEqual(LongValue1 another) {
        return another.value == value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Also rejects null, since instanceof is false for it.
        if (!(obj instanceof LongValue1)) {
            return false;
        }
        return valuesEqual((LongValue1) obj);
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
        copyTo((LongValue1) target);
    }
}
