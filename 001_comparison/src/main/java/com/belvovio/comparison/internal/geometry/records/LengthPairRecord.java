/*
 * Reads a private stamp and then a length, both longs, from a ByteStreamReader, and lets them be
 * copied and compared. copy, clone and Clone create a new record through copyInto, and CloneTo
 * copies into a target the caller supplies.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.core.common.format.geometry.base.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;

public class LengthPairRecord extends DataObject implements Cloneable {
    /**
     * Has no accessor, so only readFrom and copyInto set it. Equality includes it: two records
     * with the same length but different stamps are unequal.
     */
    private long stamp;
    public long length;

    public final LengthPairRecord readFrom(ByteStreamReader reader) {
        // stamp is read before length. Reversing the two reads would swap their values.
        this.stamp = reader.readLong();
        this.length = reader.readLong();
        return this;
    }

    public void copyInto(LengthPairRecord target) {
        target.stamp = this.stamp;
        target.length = this.length;
    }

    public LengthPairRecord copy() {
        LengthPairRecord copy = new LengthPairRecord();
        this.copyInto(copy);
        return copy;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    private boolean fieldsEqual(LengthPairRecord other) {
        return other.stamp == this.stamp && other.length == this.length;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else {
            return !(obj instanceof LengthPairRecord) ? false : this.fieldsEqual((LengthPairRecord) obj);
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
        this.copyInto((LengthPairRecord) target);
    }
}
