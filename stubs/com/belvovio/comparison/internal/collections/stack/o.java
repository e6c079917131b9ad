// Stand-in for the engine runtime's queue (as .NET's Queue<T>).
package com.belvovio.comparison.internal.collections.stack;

import java.util.ArrayList;
import java.util.List;

public class o<T> {
    private final List<T> items = new ArrayList<>();

    public void enqueue(T item) {
        items.add(item);
    }

    /** The items from first to last, in array. */
    public T[] toArray(T[] array) {
        return items.toArray(array);
    }
}
