/*
 * Mutable holder of five public int fields that copies and compares by value. copy, clone and
 * Clone all build a new instance through copyTo, and CloneTo copies into a caller-supplied
 * instance. equals compares all five fields.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.vendor.core.mail.lang.base.ObjectUtils;
import com.belvovio.comparison.internal.enumsupport.GenericDelegate;

class IntegerQuintet extends GenericDelegate {
    public int first;
    public int second;
    public int third;
    public int fourth;
    public int fifth;

    public IntegerQuintet() {

    }

    /**
     * Overwrites all five fields of other, so other must be non-null.
     */
    public void copyTo(IntegerQuintet other) {
        other.first = first;
        other.second = second;
        other.third = third;
        other.fourth = fourth;
        other.fifth = fifth;
    }

    public IntegerQuintet copy() {
        IntegerQuintet result = new IntegerQuintet();
        copyTo(result);
        return result;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean sameValues(IntegerQuintet other) {
        return other.first == first && other.second == second && other.third == third
            && other.fourth == fourth && other.fifth == fifth;
    }

    /**
     * True only for another IntegerQuintet whose five fields all match; the same reference
     * short-circuits to true.
     */
    @Override
    public boolean equals(Object obj) {
        assert obj != null;

        if (ObjectUtils.referenceEquals(null, obj)) return false;
        if (ObjectUtils.referenceEquals(this, obj)) return true;
        if (!(obj instanceof IntegerQuintet)) return false;
        return sameValues((IntegerQuintet) obj);
    }

    @Override
    public Object Clone() {
        return copy();
    }

    /**
     * The cast throws ClassCastException unless target is an IntegerQuintet.
     */
    @Override
    public void CloneTo(Object target) {
        copyTo((IntegerQuintet) target);
    }
}
