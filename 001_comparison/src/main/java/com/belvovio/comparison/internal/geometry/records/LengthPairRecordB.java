/*
 * Reads a private stamp and then a length, both longs, from a ByteStreamReader, and supports
 * copying and value equality. copy, clone and Clone create a new record through copyInto, and
 * CloneTo copies into a target the caller supplies.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.core.common.format.geometry.base.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;

public class LengthPairRecordB extends DataObject implements Cloneable {
    /**
     * Has no accessor, so only readFrom and copyInto set it. It still counts in equality: records
     * with equal length but different stamps are unequal.
     */
    private long stamp;
    public long length;

    public final LengthPairRecordB readFrom(ByteStreamReader reader) {
        this.stamp = reader.readLong();
        this.length = reader.readLong();
        return this;
    }

    public void copyInto(LengthPairRecordB target) {
        target.stamp = this.stamp;
        target.length = this.length;
    }

    public LengthPairRecordB copy() {
        LengthPairRecordB copy = new LengthPairRecordB();
        this.copyInto(copy);
        return copy;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    private boolean fieldsEqual(LengthPairRecordB other) {
        return other.stamp == this.stamp && other.length == this.length;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else {
            return !(obj instanceof LengthPairRecordB) ? false : this.fieldsEqual((LengthPairRecordB) obj);
        }
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public Object Clone() {
        return this.copy();
    }

    @Override
    public void CloneTo(Object target) {
        // A target that is not a LengthPairRecordB fails the cast with ClassCastException, and a
        // null target fails on the first field write.
        this.copyInto((LengthPairRecordB) target);
    }
}
