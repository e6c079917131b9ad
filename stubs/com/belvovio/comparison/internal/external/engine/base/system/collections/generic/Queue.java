// Stand-in for the word-processing engine's runtime queue (as .NET's Queue<T>).
package com.belvovio.comparison.internal.external.engine.base.system.collections.generic;

import java.util.ArrayList;
import java.util.List;

public class Queue<T> {
    private final List<T> items = new ArrayList<>();

    public void enqueue(T item) {
        items.add(item);
    }

    /** The items from first to last, in array. */
    public T[] toArray(T[] array) {
        return items.toArray(array);
    }
}
