/*
 * Holds a record of two readUInt32 values and a double weight, read in that order by readPair.
 * copyTo is the single copy routine behind copyPair, clone, Clone and CloneTo, and equals checks
 * all three fields, the private key included.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.vendor.cad.drawing.format.common.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;

public class PairRecord4 extends DataObject implements Cloneable {
    private long key;

    public long value;
    public double weight;

    public PairRecord4() {
    }

    /**
     * The sequence key, value, weight is the byte layout; returning this lets a fresh instance be
     * read and used in one expression.
     */
    public final PairRecord4 readPair(ByteStreamReader reader) {
        this.key = reader.readUInt32();
        this.value = reader.readUInt32();
        this.weight = reader.readDouble();
        return this;
    }

    public void copyTo(PairRecord4 result) {
        result.key = this.key;
        result.value = this.value;
        result.weight = this.weight;
    }

    public PairRecord4 copyPair() {
        final PairRecord4 result = new PairRecord4();
        this.copyTo(result);
        return result;
    }

    @Override
    public Object clone() {
        return this.copyPair();
    }

    private boolean isSameAs(PairRecord4 obj) {
        if (obj.key != this.key) return false;
        if (obj.value != this.value) return false;
        // A NaN weight never compares equal, so such a record matches only itself through the
        // identity check in equals.
        if (obj.weight != this.weight) return false;
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof PairRecord4)) return false;
        return this.isSameAs((PairRecord4)obj);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public Object Clone() {
        return this.copyPair();
    }

    @Override
    public void CloneTo(Object clonedObject) {
        this.copyTo((PairRecord4)clonedObject);
    }
}
