/*
 * Reads two signed 16-bit values in sequence and treats them as the record's whole content for
 * copying and equality, with readFrom returning this so reads can be chained.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.core.engine.cad.formats.base.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;

public class ShortPairRecord extends DataObject implements Cloneable {

    public short first;
    public short second;

    public final ShortPairRecord readFrom(ByteStreamReader reader) {
        // first is always the earlier of the two values in the stream.
        this.first = reader.readInt16();
        this.second = reader.readInt16();
        return this;
    }

    public void copyTo(ShortPairRecord target) {
        target.first = this.first;
        // Both fields are primitives, so after the copy the target holds its own values.
        target.second = this.second;
    }

    public ShortPairRecord copy() {
        ShortPairRecord target = new ShortPairRecord();
        this.copyTo(target);
        return target;
    }
    
    @Override
    public Object clone() {
        return this.copy();
    }

    @Override
    public Object Clone() {
        return this.copy();
    }

    @Override
    public void CloneTo(Object target) {
        this.copyTo((ShortPairRecord) target);
    }

    private boolean contentEquals(ShortPairRecord other) {
        // Swapped pairs such as (1, 2) and (2, 1) are not equal, because each field is compared
        // only with its counterpart.
        return other.first == this.first && other.second == this.second;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ShortPairRecord)) {
            return false;
        }

        return this.contentEquals((ShortPairRecord) obj);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
