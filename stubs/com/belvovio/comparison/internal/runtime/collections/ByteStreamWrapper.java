// Stand-in for the engine runtime's list of objects (as .NET's ArrayList): add, test and iterate.
package com.belvovio.comparison.internal.runtime.collections;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ByteStreamWrapper {
    private final List<Object> items = new ArrayList<>();

    public void addItem(Object item) {
        items.add(item);
    }

    /** Whether the list holds this very object. */
    public boolean contains(Object item) {
        for (Object o : items) {
            if (o == item) {
                return true;
            }
        }
        return false;
    }

    public Iterator<Object> getIterator() {
        return new ArrayList<>(items).iterator();
    }
}
