/*
 * Holds two longs and two doubles, all private, with copy, clone and equality. Within this class
 * only copyTo and isEqualTo touch the fields, so a new instance keeps all four at zero unless
 * another instance copies into it.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.core.shared.drawing.geometry.common.DataObject;

public class LongPairDoubleRecord extends DataObject implements Cloneable {
    private long first;
    private long second;
    private double third;
    private double fourth;

    public void copyTo(LongPairDoubleRecord target) {
        target.first = first;
        target.second = second;
        target.third = third;
        target.fourth = fourth;
    }

    public LongPairDoubleRecord copy() {
        LongPairDoubleRecord target = new LongPairDoubleRecord();
        copyTo(target);
        return target;
    }

    @Override
    public Object clone() {
        return copy();
    }

    /**
     * Doubles are compared with ==, so a NaN in third or fourth makes two records unequal even
     * when every field was copied from one to the other.
     */
    private boolean isEqualTo(LongPairDoubleRecord obj) {
        return obj.first == first
                && obj.second == second
                && obj.third == third
                && obj.fourth == fourth;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LongPairDoubleRecord)) {
            return false;
        }
        return isEqualTo((LongPairDoubleRecord) obj);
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
        copyTo((LongPairDoubleRecord) target);
    }
}
