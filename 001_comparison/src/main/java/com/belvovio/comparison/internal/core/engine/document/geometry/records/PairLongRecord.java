package com.belvovio.comparison.internal.core.engine.document.geometry.records;

import com.belvovio.comparison.internal.core.engine.document.geometry.data.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;

/**
 * Holds two 64-bit values read in order; two records are equal only when both values match.
 */
public class PairLongRecord extends DataObject implements Cloneable {
    private long first;
    public long second;

    /**
     * Reads first, then second; swapping these lines would swap the two fields for every record
     * read.
     */
    public final PairLongRecord readFrom(ByteStreamReader reader) {
        first = reader.readInt64();
        second = reader.readInt64();
        return this;
    }

    /**
     * Copies the values of this instance into the target.
     */
    public void copyTo(PairLongRecord target) {
        target.first = first;
        target.second = second;
    }

    /**
     * Creates a copy of this instance.
     */
    public PairLongRecord createCopy() {
        PairLongRecord result = new PairLongRecord();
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

    private boolean valuesEqual(PairLongRecord another) {
        return another.first == first && another.second == second;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Also rejects null, since instanceof is false for it.
        if (!(obj instanceof PairLongRecord)) {
            return false;
        }
        return valuesEqual((PairLongRecord) obj);
    }

    @Override
    public int hashCode() {
        return 31 * Long.hashCode(first) + Long.hashCode(second);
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
        copyTo((PairLongRecord) target);
    }
}
