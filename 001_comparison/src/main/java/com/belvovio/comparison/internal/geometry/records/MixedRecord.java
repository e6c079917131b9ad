/*
 * Plain holder of two ints, two longs and a double that callers fill directly. It has no stream
 * reader, only copying and comparison of all five fields.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.thirdparty.drawing.cad.fileformats.core.DataObject;

public class MixedRecord extends DataObject implements Cloneable {
    public int id;
    public int kind;
    public long startIndex;
    public long endIndex;
    public double scale;

    /**
     * Overwrites all five fields, so the target keeps none of its earlier state.
     */
    public void copyTo(MixedRecord target) {
        target.id = this.id;
        target.kind = this.kind;
        target.startIndex = this.startIndex;
        target.endIndex = this.endIndex;
        target.scale = this.scale;
    }

    public MixedRecord copy() {
        MixedRecord result = new MixedRecord();
        copyTo(result);
        return result;
    }

    private boolean isValueEqual(MixedRecord obj) {
        // Compares scale with ==, so 0.0 and -0.0 count as equal. A NaN scale makes a record
        // unequal to its own copy, though equals on the same instance still returns true through
        // the identity check.
        return (obj.id == this.id) && (obj.kind == this.kind) && (obj.startIndex == this.startIndex) && (obj.endIndex == this.endIndex) && (obj.scale == this.scale);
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
        if (!(o instanceof MixedRecord)) {
            return false;
        }
        return this.isValueEqual((MixedRecord) o);
    }

    @Override
    public Object Clone() {
        return this.copy();
    }

    @Override
    public void CloneTo(Object target) {
        this.copyTo((MixedRecord) target);
    }

    @Override
    public Object clone() {
        return copy();
    }
}
