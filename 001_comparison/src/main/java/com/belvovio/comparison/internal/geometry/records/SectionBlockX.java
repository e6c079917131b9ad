/*
 * Reads a fixed-layout block from a byte stream: a private key, an index and a weight. It compares
 * blocks on all three fields.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.thirdparty.drawing.cad.fileformats.core.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;

public class SectionBlockX extends DataObject implements Cloneable {
    public long index;
    public double weight;

    private long key;

    /**
     * Reads key before index and weight, following the stream layout rather than the field order
     * above. Each call advances the reader past two readUInt32 fields and one readDouble.
     */
    public final SectionBlockX readFrom(ByteStreamReader byteStreamReader) {
        this.key = byteStreamReader.readUInt32();
        this.index = byteStreamReader.readUInt32();
        this.weight = byteStreamReader.readDouble();
        return this;
    }

    public void copyTo(SectionBlockX target) {
        target.key = this.key;
        target.index = this.index;
        // Copies the private key as well, so the target compares equal to this block afterwards,
        // unless weight is NaN.
        target.weight = this.weight;
    }

    public SectionBlockX copy() {
        SectionBlockX result = new SectionBlockX();
        copyTo(result);
        return result;
    }

    private boolean isValueEqual(SectionBlockX obj) {
        // All three fields must match. With weight compared by ==, 0.0 and -0.0 are treated as the
        // same.
        return (obj.key == this.key) && (obj.index == this.index) && (obj.weight == this.weight);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SectionBlockX)) {
            return false;
        }
        return this.isValueEqual((SectionBlockX) o);
    }

    @Override
    public Object Clone() {
        return this.copy();
    }

    @Override
    public void CloneTo(Object target) {
        this.copyTo((SectionBlockX) target);
    }

    @Override
    public Object clone() {
        return copy();
    }
}
