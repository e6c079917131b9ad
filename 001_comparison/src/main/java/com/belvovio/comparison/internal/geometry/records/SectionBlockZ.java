/*
 * Wraps one number read from a byte stream, with equality based on that number and copy methods
 * that return a new instance.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.thirdparty.drawing.cad.fileformats.core.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;

public class SectionBlockZ extends DataObject implements Cloneable {
    private long value;

    /**
     * Consumes exactly one readUInt32 and returns this.
     */
    public final SectionBlockZ readFrom(ByteStreamReader byteStreamReader) {
        this.value = byteStreamReader.readUInt32();
        return this;
    }

    public void copyTo(SectionBlockZ target) {
        target.value = this.value;
    }

    public SectionBlockZ copy() {
        SectionBlockZ result = new SectionBlockZ();
        copyTo(result);
        return result;
    }

    private boolean isValueEqual(SectionBlockZ obj) {
        // Compares only value, so blocks read from the same bytes are equal.
        return (obj.value == this.value);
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
        if (!(o instanceof SectionBlockZ)) {
            return false;
        }
        return this.isValueEqual((SectionBlockZ) o);
    }

    @Override
    public Object Clone() {
        return this.copy();
    }

    @Override
    public void CloneTo(Object target) {
        this.copyTo((SectionBlockZ) target);
    }

    @Override
    public Object clone() {
        // Returns a new instance built by copy() and never calls Object.clone.
        return copy();
    }
}
