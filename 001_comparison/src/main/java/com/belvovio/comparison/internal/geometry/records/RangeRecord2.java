/*
 * Holds a record of two readUInt32 values and a double weight, read in that order by readRange.
 * Every copy path (copyRange, clone, Clone, CloneTo) goes through copyTo, and equals compares all
 * three fields, including the private key, which has no accessor.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.vendor.cad.drawing.format.common.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;

public class RangeRecord2 extends DataObject implements Cloneable {
    private long key;

    public long value;
    public double weight;

    public RangeRecord2() {
    }

    /**
     * Reordering these reads would shift every later field, since each takes the next bytes from
     * the reader.
     */
    public final RangeRecord2 readRange(ByteStreamReader reader) {
        this.key = reader.readUInt32();
        this.value = reader.readUInt32();
        this.weight = reader.readDouble();
        return this;
    }

    public void copyTo(RangeRecord2 result) {
        result.key = this.key;
        result.value = this.value;
        result.weight = this.weight;
    }

    public RangeRecord2 copyRange() {
        final RangeRecord2 result = new RangeRecord2();
        this.copyTo(result);
        return result;
    }

    @Override
    public Object clone() {
        return this.copyRange();
    }

    private boolean isSameAs(RangeRecord2 obj) {
        if (obj.key != this.key) return false;
        if (obj.value != this.value) return false;
        if (obj.weight != this.weight) return false;
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof RangeRecord2)) return false;
        return this.isSameAs((RangeRecord2)obj);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public Object Clone() {
        return this.copyRange();
    }

    @Override
    public void CloneTo(Object clonedObject) {
        this.copyTo((RangeRecord2)clonedObject);
    }
}
