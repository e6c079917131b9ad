/*
 * Wraps a single value read with readUInt32 by readValue. Every copy path goes through copyTo, and
 * equals compares only that value.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.vendor.cad.drawing.format.common.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;

public class ValueRecord3 extends DataObject implements Cloneable {
    /**
     * Private with no getter, so it is set only by readValue or copyTo and is observable only
     * through equals.
     */
    private long value;

    public ValueRecord3() {
    }

    /**
     * Returns this, so new ValueRecord3().readValue(reader) reads and yields the record in one
     * expression.
     */
    public final ValueRecord3 readValue(ByteStreamReader reader) {
        this.value = reader.readUInt32();
        return this;
    }

    public void copyTo(ValueRecord3 result) {
        result.value = this.value;
    }

    public ValueRecord3 copyValue() {
        final ValueRecord3 result = new ValueRecord3();
        this.copyTo(result);
        return result;
    }

    @Override
    public Object clone() {
        return this.copyValue();
    }

    private boolean isSameAs(ValueRecord3 obj) {
        if (obj.value != this.value) return false;
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ValueRecord3)) return false;
        return this.isSameAs((ValueRecord3)obj);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public Object Clone() {
        return this.copyValue();
    }

    @Override
    public void CloneTo(Object clonedObject) {
        this.copyTo((ValueRecord3)clonedObject);
    }
}
