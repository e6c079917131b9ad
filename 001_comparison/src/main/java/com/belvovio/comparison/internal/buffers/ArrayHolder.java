/*
 * Wraps one array together with an element offset, a length and this holder's own rectangle, which
 * the constructor fills by calling copyTo on the caller's rectangle. The short constructor spans
 * the whole array from offset 0, and the typed accessors only cast the stored array.
 */
package com.belvovio.comparison.internal.buffers;

import com.belvovio.comparison.internal.imaging.Rect;

import java.lang.reflect.Array;

public class ArrayHolder<T> {

    public final Object array;

    public final Rect bounds = new Rect();

    public final long offset;

    public final long length;

    public ArrayHolder(Object array, Rect bounds) {
        // Array.getLength throws IllegalArgumentException when the object is not an array.
        this(array, 0, Array.getLength(array), bounds);
    }

    public ArrayHolder(Object array, long offset, long length, Rect bounds) {
        this.array = array;
        this.offset = offset;
        this.length = length;
        bounds.copyTo(this.bounds);
    }

    public <TArray> TArray getArray() {
        // The cast is unchecked, so a wrong TArray fails with ClassCastException at the caller's
        // assignment.
        return (TArray) this.array;
    }

    public byte[] asByteArray() {
        return (byte[]) this.array;
    }

    public int[] asIntArray() {
        return (int[]) this.array;
    }
}
