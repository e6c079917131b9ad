package com.belvovio.comparison.internal.core.engine.document.geometry.records;

import com.belvovio.comparison.internal.core.engine.document.geometry.data.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;

/**
 * Holds one 64-bit value read from a stream; equality compares only that value.
 */
public class LongValue8 extends DataObject implements Cloneable {
    private long value;

    /**
     * Overwrites value with the next 64-bit integer and returns this, allowing new
     * LongValue8().readFrom(reader) in one expression.
     */
    public final LongValue8 readFrom(ByteStreamReader reader) {
        value = reader.readInt64();
        return this;
    }

    /**
     * Copies the values of this instance into the target.
     */
    public void copyTo(LongValue8 target) {
        target.value = value;
    }

    /**
     * Creates a copy of this instance.
     */
    public LongValue8 createCopy() {
        LongValue8 result = new LongValue8();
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

    private boolean valuesEqual(LongValue8 another) {
        return another.value == value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Also rejects null, since instanceof is false for it.
        if (!(obj instanceof LongValue8)) {
            return false;
        }
        return valuesEqual((LongValue8) obj);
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
        copyTo((LongValue8) target);
    }
}
