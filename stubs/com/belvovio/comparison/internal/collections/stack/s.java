package com.belvovio.comparison.internal.collections.stack;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the engine runtime's .NET-style stack: push, pop, peek, size, and toArray, which
 * lists the items from the top of the stack down, as .NET does.
 */
public class s<T> {
    private final ArrayDeque<T> items = new ArrayDeque<T>();

    public void push(T item) {
        items.push(item);
    }

    public T pop() {
        return items.pop();
    }

    public T peek() {
        return items.peek();
    }

    public int size() {
        return items.size();
    }

    public T[] toArray(T[] array) {
        List<T> list = new ArrayList<T>(items);
        return list.toArray(array);
    }
}
