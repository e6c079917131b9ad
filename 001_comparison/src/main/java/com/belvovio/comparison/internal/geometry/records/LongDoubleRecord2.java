/*
 * Holds two public longs and a double weight, with copy, clone and equality. No reader exists, so
 * values come from direct writes to the fields.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.core.shared.drawing.geometry.common.DataObject;

public class LongDoubleRecord2 extends DataObject implements Cloneable {
    public long first;
    public long second;
    public double weight;

    public void copyTo(LongDoubleRecord2 target) {
        target.first = first;
        target.second = second;
        target.weight = weight;
    }

    public LongDoubleRecord2 copy() {
        LongDoubleRecord2 target = new LongDoubleRecord2();
        copyTo(target);
        return target;
    }

    @Override
    public Object clone() {
        return copy();
    }

    /**
     * Compares weight with ==, so a NaN weight makes a copy unequal to its source, while 0.0 and
     * -0.0 compare equal. The identity check in equals still returns true when a record is
     * compared with itself.
     */
    private boolean isEqualTo(LongDoubleRecord2 obj) {
        return obj.first == first
                && obj.second == second
                && obj.weight == weight;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LongDoubleRecord2)) {
            return false;
        }
        return isEqualTo((LongDoubleRecord2) obj);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object target) {
        copyTo((LongDoubleRecord2) target);
    }
}
