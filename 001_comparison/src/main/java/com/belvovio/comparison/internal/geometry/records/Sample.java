/*
 * Holds two long values, a double factor and a long array, with copy, clone and field-by-field
 * equality; it has no read method, so whoever builds it sets the public fields directly.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

public class Sample extends com.belvovio.comparison.internal.vendor.imaging.cad.formats.core.DataObject implements Cloneable  {

     public long firstValue;
     public long secondValue;

     public double factor;

    public long[] values;


    public void copyTo(Sample sampleData) {
        sampleData.firstValue = this.firstValue;
        sampleData.secondValue = this.secondValue;
        sampleData.factor = this.factor;
        // The array reference is shared, so writing into values through a copy also changes the
        // original.
        sampleData.values = this.values;
    }

    public Sample copy() {
        Sample sampleData = new Sample();
        this.copyTo(sampleData);
        return sampleData;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    /**
     * factor is compared with ==, so a NaN factor makes a Sample unequal even to its own copy;
     * only passing the same object succeeds, and equals catches that case first.
     */
    private boolean isSame(Sample sampleData) {
        return
                true
                        && sampleData.firstValue == this.firstValue
                        && sampleData.secondValue == this.secondValue
                        && sampleData.factor == this.factor
                        && ObjectUtils.areEqual(sampleData.values, this.values);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Sample)) {
            return false;
        }
        return this.isSame((Sample)obj);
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
    public void CloneTo(Object obj) {
        this.copyTo((Sample)obj);
    }
}
