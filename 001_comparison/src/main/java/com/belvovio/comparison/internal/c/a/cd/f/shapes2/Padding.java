/*
 * Holds four float margins and copies them field by field. copy, clone and Clone each return a new
 * Padding filled through copyTo, and CloneTo fills a Padding the caller supplies.
 */
package com.belvovio.comparison.internal.c.a.cd.f.shapes2;

import com.belvovio.comparison.internal.c.a.cd.f.model.DataObject;

public class Padding extends DataObject implements Cloneable {
    private float top;
    private float left;
    private float right;
    private float bottom;

    public final float getTop() {
        return top;
    }

    public final float getLeft() {
        return left;
    }

    public final float getRight() {
        return right;
    }

    public final float getBottom() {
        return bottom;
    }

    public void copyTo(Padding copy) {
        copy.top = top;
        copy.left = left;
        copy.right = right;
        copy.bottom = bottom;
    }

    public Padding copy() {
        Padding clone = new Padding();
        copyTo(clone);
        return clone;
    }

    @Override
    public Object clone() {
        return copy();
    }

    /**
     * Exact float comparison: 0.0f equals -0.0f, and a NaN field never matches, so a Padding
     * holding NaN is not equal to its own copy.
     */
    private boolean sameAs(Padding arg) {
        return arg.top == top && arg.left == left && arg.right == right && arg.bottom == bottom;
    }

    @Override
    public boolean equals(Object arg) {
        if (this == arg)
            return true;

        if (!(arg instanceof Padding))
            return false;

        return sameAs((Padding) arg);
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
        // The cast throws ClassCastException when target is not a Padding.
        copyTo((Padding) target);
    }
}
