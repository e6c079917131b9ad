/*
 * Presents an IList as read-only. Reads such as size, get_Item, containsItem, indexOfItem,
 * copyToTArray and enumeration are passed straight to the wrapped list. Every mutating method
 * throws NotSupportedException2 without touching it. The wrapper holds a reference rather than a
 * snapshot, so changes made to the wrapped list through other references show through here.
 * isReadOnly always reports true, whatever the wrapped list reports.
 */
package com.belvovio.comparison.internal.collections.cache;

import com.belvovio.comparison.internal.ported.dotnet.system.collections.Iterable;
import com.belvovio.comparison.internal.ported.dotnet.system.collections.generic.Enumerator;
import com.belvovio.comparison.internal.ported.dotnet.system.collections.generic.IList;
import com.belvovio.comparison.internal.core.net.system.lang.ArgumentNullException2;
import com.belvovio.comparison.internal.core.net.system.lang.NotSupportedException2;
import com.belvovio.comparison.internal.ported.dotnet.system.runtime.core.Marker;

import java.util.Iterator;

@Marker
public class ReadOnlyListWrapper<T> implements IList<T> 
{
    private IList<T> inner;

    public ReadOnlyListWrapper(IList<T> list) 
    {
        // Rejecting null here means no forwarding method needs its own null check.
        if (list == null) {
            throw new ArgumentNullException2("list");
        }
        inner = list;
    }

    /**
     * Not supported operation.
     */
    @Override
    public void addItem(T value) 
    {
        throw new NotSupportedException2();
    }

    /**
     * Not supported operation.
     */
    @Override
    public void clear() 
    {
        throw new NotSupportedException2();
    }

    @Override
    public boolean containsItem(T value) 
    {
        // Uses the wrapped list's own equality rules.
        return inner.containsItem(value);
    }

    @Override
    public void copyToTArray(T[] array, int arrayIndex) 
    {
        inner.copyToTArray(array, arrayIndex);
    }

    @Override
    public Enumerator<T> getEnumerator() 
    {
        // Enumeration comes from the wrapped list, so it reflects that list's current contents.
        return inner.getEnumerator();
    }

    @Override
    public int indexOfItem(T value) 
    {
        return inner.indexOfItem(value);
    }

    /**
     * Not supported operation.
     */
    @Override
    public void insertItem(int index, T item) 
    {
        throw new NotSupportedException2();
    }

    /**
     * Not supported operation.
     */
    @Override
    public boolean removeItem(T item) 
    {
        throw new NotSupportedException2();
    }

    /**
     * Not supported operation.
     */
    @Override
    public void removeAt(int index) 
    {
        throw new NotSupportedException2();
    }

    @Override
    public int size() 
    {
        return inner.size();
    }

    @Override
    public T get_Item(int index) 
    {
        return inner.get_Item(index);
    }

    /**
     * Not supported operation.
     */
    @Override
    public void set_Item(int index, T value) 
    {
        // Index assignment is refused the same way as insert and remove.
        throw new NotSupportedException2();
    }

    @Override
    public boolean isReadOnly() 
    {
        return true;
    }

    @Override
    public Iterable getIterable()
    {
        // getIterable and iterator both hand out a fresh enumerator from the wrapped list.
        return getEnumerator();
    }

    @Override
    public Iterator iterator()
    {
        return getEnumerator();
    }
}
