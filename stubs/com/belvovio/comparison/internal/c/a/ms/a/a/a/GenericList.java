// Stand-in for the engine runtime's .NET-style generic list (internal.c.a.ms.a.a.a.GenericList), which stands
// nowhere in the tree: a list with the .NET member names the callers use (get_Item, addItem,
// insertItem, removeAt, removeRange(index, count), c = AddRange, cl = GetRange, aDg_2 = enumerator).
// Limit: removeRange takes .NET's (index, count), so a view from subList must not be cleared.
package com.belvovio.comparison.internal.c.a.ms.a.a.a;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

public class GenericList<T> extends AbstractList<T> implements h<T>, RandomAccess {

    private final List<T> items;

    public GenericList() {
        this.items = new ArrayList<>();
    }

    public GenericList(Collection<? extends T> items) {
        this.items = new ArrayList<>(items);
    }

    @Override
    public T get(int index) {
        return items.get(index);
    }

    @Override
    public T set(int index, T value) {
        return items.set(index, value);
    }

    @Override
    public void add(int index, T value) {
        items.add(index, value);
    }

    @Override
    public T remove(int index) {
        return items.remove(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public void clear() {
        items.clear();
    }

    @Override
    public T get_Item(int index) {
        return get(index);
    }

    @Override
    public void set_Item(int index, T value) {
        set(index, value);
    }

    public void addItem(T item) {
        add(item);
    }

    public void removeAt(int index) {
        remove(index);
    }

    /** Removes count items from the index. */
    @Override
    public void removeRange(int index, int count) {
        items.subList(index, index + count).clear();
    }

    /** Appends all the items. */
    public void c(Collection<? extends T> values) {
        items.addAll(values);
    }

    public void reverse() {
        Collections.reverse(items);
    }
}
