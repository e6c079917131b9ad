/*
 * Value-like holder of an array reference with an offset and a count; equality, hashing and
 * copying all use exactly these three fields. Copies made by copy, clone or Clone point at the
 * same array and do not duplicate its elements.
 */
package com.belvovio.comparison.internal.runtime;

import com.belvovio.comparison.internal.ported.framework.core.lang.CloneableValue;
import com.belvovio.comparison.internal.ported.framework.core.lang.ColorConverter;

public class ArrayWrapper<T> extends CloneableValue {
    private T[] items;
    private int offset;
    private int _count;

    public int hashCode() {
        // Combines the array hash with offset and count by XOR, so wrappers that are equal under
        // isEqualTo hash alike.
        return ArrayUtil.hashOf(this.items).hashCode() ^ this.offset ^ this._count;
    }

    public boolean equals(Object obj) {
        return ColorConverter.isInstance(obj, ArrayWrapper.class) && this.isEqualTo((ArrayWrapper<T>) obj);
    }

    public boolean isEqualTo(ArrayWrapper<T> other) {
        // The arrays are compared by reference, so two wrappers over distinct arrays with equal
        // contents are not equal.
        return other.items == this.items && other.offset == this.offset && other._count == this._count;
    }

    public void copyTo(ArrayWrapper other) {
        other.items = this.items;
        other.offset = this.offset;
        other._count = this._count;
    }

    public ArrayWrapper copy() {
        ArrayWrapper result = new ArrayWrapper();
        this.copyTo(result);
        return result;
    }

    public Object clone() {
        return this.copy();
    }

    public Object Clone() {
        return this.copy();
    }
}
