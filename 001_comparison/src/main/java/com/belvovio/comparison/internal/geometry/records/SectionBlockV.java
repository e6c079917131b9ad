/*
 * Reads a fixed-layout block from a byte stream: a private key, an index and a weight. It compares
 * blocks on all three fields.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.thirdparty.drawing.cad.fileformats.core.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;

public class SectionBlockV extends DataObject implements Cloneable {
    public long index;
    public double weight;

    private long key;

    /**
     * Stream order is key, then index, then weight, which differs from the field declaration
     * order. Reordering these reads would put bytes into the wrong fields and shift the stream for
     * whatever is read next.
     */
    public final SectionBlockV readFrom(ByteStreamReader byteStreamReader) {
        this.key = byteStreamReader.readUInt32();
        this.index = byteStreamReader.readUInt32();
        this.weight = byteStreamReader.readDouble();
        return this;
    }

    public void copyTo(SectionBlockV target) {
        target.key = this.key;
        target.index = this.index;
        target.weight = this.weight;
    }

    public SectionBlockV copy() {
        SectionBlockV result = new SectionBlockV();
        copyTo(result);
        return result;
    }

    private boolean isValueEqual(SectionBlockV obj) {
        // The private key takes part in equality. The weight is compared with ==, so a NaN weight
        // makes a block unequal to its copy.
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
        if (!(o instanceof SectionBlockV)) {
            return false;
        }
        return this.isValueEqual((SectionBlockV) o);
    }

    @Override
    public Object Clone() {
        return this.copy();
    }

    @Override
    public void CloneTo(Object target) {
        this.copyTo((SectionBlockV) target);
    }

    @Override
    public Object clone() {
        return copy();
    }
}
