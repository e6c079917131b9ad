package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.core.formats.imaging.geometry.data.DataObject;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

/**
 * Pairs a LongRecord2 with a short code.
 */
public class ExtendedRecord extends DataObject implements Cloneable {
    public LongRecord2 nested = new LongRecord2();
    public short code;

    /**
     Copies the content of this record into the target.

     @param target Target object.
    */
    public void copyTo(ExtendedRecord target) {
        // Copies into the target's existing nested object, so the target keeps its own nested
        // instance.
        this.nested.copyTo(target.nested);
        target.code = this.code;
    }

    /**
     Creates a copy of ExtendedRecord object.

     @return Returns new ExtendedRecord object copied from original object.
    */
    public ExtendedRecord copy() {
        ExtendedRecord target = new ExtendedRecord();
        this.copyTo(target);
        return target;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    private boolean contentEquals(ExtendedRecord other) {
        return ObjectUtils.areEqual(other.nested, this.nested) && other.code == this.code;
    }

    /**
     Compares equality of two ExtendedRecord objects.

     @param value Other ExtendedRecord

     @return true if value is equal to current instance.
    */
    @Override
    public boolean equals(Object value) {
        if (this == value) {
            return true;
        }
        if (!(value instanceof ExtendedRecord)) {
            return false;
        }
        return this.contentEquals((ExtendedRecord) value);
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
    public void CloneTo(Object other) {
        // Throws ClassCastException unless other is an ExtendedRecord.
        this.copyTo((ExtendedRecord) other);
    }
}
