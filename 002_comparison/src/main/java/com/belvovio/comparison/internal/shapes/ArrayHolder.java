/*
 * Holds a generic array together with a snapshot reference that is taken when the holder is built
 * from an array. The assign methods leave the snapshot array in place when the incoming array
 * matches it by ObjectUtils.areEqual; otherwise they copy the elements into a fresh array.
 * Equality is element-wise through ArrayComparer. copy, clone and Clone all return a new holder
 * that shares the same array references, so changing an element through one holder is visible
 * through the other.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.bidi2.ArrayComparer;
import com.belvovio.comparison.internal.shapes.runtime.helpers.BitOps;
import com.belvovio.comparison.internal.shapes.runtime.helpers.ChartLayoutBase;
import com.belvovio.comparison.internal.shapes.runtime.system.ArrayHelper;
import com.belvovio.comparison.internal.shapes.runtime.system.ObjectUtils;

class ArrayHolder<T> extends ChartLayoutBase {
    private T[] items;
    /**
     * Set only by the array constructor and by copyTo; assignFrom falls back to this array before
     * deciding whether to copy.
     */
    private T[] snapshot;
    private boolean shared;

    public ArrayHolder() {
    }

    public T[] getItems() {
        return items;
    }

    ArrayHolder(T[] items) {
        this.items = items;
        this.snapshot = items;
        this.shared = true;
    }

    void setItems(T[] items) {
        this.items = items;
    }

    void assignFrom(ArrayHolder<T> cz) {
        // Resetting to the snapshot first means that when the source array equals the snapshot,
        // this holder ends up pointing at the snapshot rather than at a copy.
        items = snapshot;
        if (!ObjectUtils.areEqual(cz.items, snapshot)) {
            // The new array is an Object[] cast to T[], so its runtime type is Object[] whatever T
            // is.
            items = (T[]) new Object[cz.items.length];
            ArrayHelper.wrap(cz.items).copyTo(ArrayHelper.wrap(items), 0);
        }
    }

    void assignItems(Nestable o, T[] os) {
        // Unlike assignFrom, items is not reset here, so when os equals the snapshot the current
        // items array is kept as it is.
        if (!ObjectUtils.areEqual(os, snapshot)) {
            items = (T[]) new Object[os.length];
            ArrayHelper.wrap(os).copyTo(ArrayHelper.wrap(items), 0);
        }
    }

    public static <T> boolean equalContents(ArrayHolder<T> cz, ArrayHolder<T> cz1) {
        // copy shares cz1's array, so the comparison sees exactly cz1's items.
        return cz.contentEquals(cz1.copy());
    }

    public boolean contentEquals(ArrayHolder<T> cz) {
        return ArrayComparer.areEqual(items, cz.items);
    }

    @Override
    public boolean equals(Object o) {
        return !ObjectUtils.referenceEquals(null, o) && (BitOps.isInstanceOf(o, ArrayHolder.class) && contentEquals(BitOps.castTo(o, ArrayHolder.class).copy()));
    }

    @Override
    public int hashCode() {
        return ArrayHelper.wrap(items).hashCode();
    }

    public void copyTo(ArrayHolder cz) {
        // References are copied and elements are not, so both holders point at one array.
        cz.items = items;
        cz.snapshot = snapshot;
        cz.shared = shared;
    }

    public ArrayHolder copy() {
        ArrayHolder cz = new ArrayHolder();
        copyTo(cz);
        return cz;
    }

    @Override
    public Object clone() {
        return copy(); 
    }

    @Override
    public Object Clone() {
        return copy(); 
    }
}
