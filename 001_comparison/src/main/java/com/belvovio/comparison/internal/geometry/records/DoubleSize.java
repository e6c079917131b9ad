/*
 * A package-private pair of width and height with no stream reading. copy, clone and Clone each
 * build a fresh instance and fill it through copyTo, and equality compares both fields by value.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.bundled.core.cad.format.types.Struct;

class DoubleSize extends Struct implements Cloneable {
    
    public double width;
    public double height;

    public DoubleSize() { }

    public void copyTo(DoubleSize target) {
        target.width = width;
        target.height = height;
    }

    public DoubleSize copy() {
        DoubleSize result = new DoubleSize();
        copyTo(result);
        return result;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    private boolean valuesEqual(DoubleSize arg) {
        // Exact primitive comparison: a NaN width makes two otherwise identical sizes unequal.
        return arg.width == width && arg.height == height;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof DoubleSize)) return false;
        return valuesEqual((DoubleSize) obj);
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
        // The cast fails with ClassCastException for anything other than a DoubleSize.
        copyTo((DoubleSize) obj);
    }

}
