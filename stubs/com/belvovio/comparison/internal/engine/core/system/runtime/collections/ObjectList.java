// Stand-in for the word-processing engine's runtime list of objects (as .NET's ArrayList): add,
// reverse and iterate.
package com.belvovio.comparison.internal.engine.core.system.runtime.collections;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class ObjectList {
    private final List<Object> items = new ArrayList<>();

    public void addItem(Object item) {
        items.add(item);
    }

    public void reverse() {
        Collections.reverse(items);
    }

    public Iterator<Object> getIterator() {
        return new ArrayList<>(items).iterator();
    }
}
