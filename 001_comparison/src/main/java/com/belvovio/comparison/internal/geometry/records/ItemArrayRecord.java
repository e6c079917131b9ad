package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.core.formats.imaging.geometry.data.DataObject;
import com.belvovio.comparison.internal.core.formats.imaging.geometry.data.ElementFactory;
import com.belvovio.comparison.internal.core.formats.imaging.geometry.data.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

/**
 * Wraps an array of DoublePoint entries.
 */
public class ItemArrayRecord extends DataObject implements Cloneable {
    static {
        TypeUtils.registerFactory(DoublePoint.class, new ElementFactory() {
            public DoublePoint createDoublePoint() {
                return new DoublePoint();
            }

            @Override
            public Object create() {
                return createDoublePoint();
            }
        });
    }

    public DoublePoint[] entries;

    /**
     Copies current object content to target ItemArrayRecord.
    */
    public void copyTo(ItemArrayRecord target) {

        // Shares the array rather than copying it. The copy and the original see the same
        // DoublePoint objects, and replacing an element through one record shows in the other.
        target.entries = this.entries;
    }

    /**
     Creates copy of current object.
    */
    public ItemArrayRecord copy() {
        ItemArrayRecord target = new ItemArrayRecord();
        this.copyTo(target);
        return target;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    /**
     Compares equality of two ItemArrayRecord objects

     @param other Other item array record

     @return true if other value is equal to current instance.
    */
    private boolean contentEquals(ItemArrayRecord other) {
        return ObjectUtils.areEqual(other.entries, this.entries);
    }

    /**
     Compares equality of two ItemArrayRecord objects

     @param value Other item array record

     @return true if value is equal to current instance.
    */
    @Override
    public boolean equals(Object value) {
        if (this == value) {
            return true;
        }
        if (!(value instanceof ItemArrayRecord)) {
            return false;
        }
        return this.contentEquals((ItemArrayRecord) value);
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
        // Throws ClassCastException unless other is an ItemArrayRecord.
        this.copyTo((ItemArrayRecord) other);
    }
}
