/*
 * Presents an existing list without allowing changes through this wrapper. Queries and iteration
 * go to the wrapped list, while each mutating method throws NotSupportedException. The list is
 * held by reference, so changes made to it directly show through this view.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.ObjectModel;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.Generic.IGenericEnumerator;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.NotSupportedException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.SerializableAttribute;

@SerializableAttribute()
public class ReadOnlyCollection<T> implements IGenericList<T> {
    /**
     * Wrapped list, never null because the constructor rejects null.
     */
    private IGenericList<T> list;

    public ReadOnlyCollection(IGenericList<T> list) {
        if (list == null)
        {
            throw new ArgumentNullException("list");
        }
        this.list = list;
    }

    @Override
    public void addItem(T item) {
        // Mutators, including set_Item, throw NotSupportedException and never reach the wrapped
        // list.
        throw new NotSupportedException();
    }

    @Override
    public void clear() {
        throw new NotSupportedException();
    }

    @Override
    public boolean containsItem(T value) {
        return this.list.containsItem(value);
    }

    @Override
    public void copyToTArray(T[] array, int index) {
        this.list.copyToTArray(array, index);
    }

    @Override
    public IGenericEnumerator<T> iterator() {
        return this.list.iterator();
    }

    @Override
    public int indexOfItem(T value) {

        return this.list.indexOfItem(value);
    }


    @Override
    public void insertItem(int index, T item) {
        throw new NotSupportedException();
    }

    @Override
    public boolean removeItem(T item) {
        throw new NotSupportedException();
    }

    @Override
    public void removeAt(int index) {
        throw new NotSupportedException();
    }

    @Override
    public int size() {
        return this.list.size();
    }

    @Override
    public T get_Item(int index) {
        return this.list.get_Item(index);
    }

    @Override
    public void set_Item(int index, T value) {
        throw new NotSupportedException();
    }

    @Override
    public boolean isReadOnly() {
        // True regardless of what the wrapped list itself reports.
        return true;
    }
}
