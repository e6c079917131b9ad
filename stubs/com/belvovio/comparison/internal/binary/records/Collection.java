// Part of the stand-in for the diagram engine (internal.binary.records), whose core stands nowhere
// in the tree: the base of the engine's record collections (connection points ...), a list that
// its subclasses fill through the inner list.
package com.belvovio.comparison.internal.binary.records;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Collection<T> implements Iterable<T> {

    private final List<T> innerList = new ArrayList<>();

    protected List<T> getInnerList() {
        return innerList;
    }

    public int getCount() {
        return innerList.size();
    }

    boolean isExist(int index) {
        return index >= 0 && index < innerList.size();
    }

    public int add(T item) {
        innerList.add(item);
        return innerList.size() - 1;
    }

    public T get(int index) {
        return innerList.get(index);
    }

    public void clear() {
        innerList.clear();
    }

    @Override
    public Iterator<T> iterator() {
        return innerList.iterator();
    }
}
