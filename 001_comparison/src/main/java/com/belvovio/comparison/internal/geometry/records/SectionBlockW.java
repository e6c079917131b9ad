/*
 * Wraps one number read from a byte stream, with equality based on that number and copy methods
 * that return a new instance.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.thirdparty.drawing.cad.fileformats.core.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;

public class SectionBlockW extends DataObject implements Cloneable {
    private long value;

    /**
     * Reads one readUInt32 field and returns this for chaining.
     */
    public final SectionBlockW readFrom(ByteStreamReader byteStreamReader) {
        this.value = byteStreamReader.readUInt32();
        return this;
    }

    public void copyTo(SectionBlockW target) {
        target.value = this.value;
    }

    public SectionBlockW copy() {
        SectionBlockW result = new SectionBlockW();
        copyTo(result);
        return result;
    }

    private boolean isValueEqual(SectionBlockW obj) {
        // Compares only value, so two blocks read from identical bytes are equal.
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
        if (!(o instanceof SectionBlockW)) {
            return false;
        }
        return this.isValueEqual((SectionBlockW) o);
    }

    @Override
    public Object Clone() {
        return this.copy();
    }

    @Override
    public void CloneTo(Object target) {
        // A target of another type throws ClassCastException.
        this.copyTo((SectionBlockW) target);
    }

    @Override
    public Object clone() {
        return copy();
    }
}
