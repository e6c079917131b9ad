/*
 * Wraps an IList and passes calls to it, acting as an overridable base. The no-argument
 * constructor creates its own ItemList, and the other constructor wraps a given non-null list.
 * Writes are funneled through three hooks, insertItem, removeAt and setItem: addItem inserts at
 * the end, removeItem finds the index and removes by index, and set_Item calls setItem. Subclasses
 * such as KeyedCollection override these hooks to keep their own state in step. No method here
 * locks except syncRootLazy, which picks the object that views in this package report as their
 * sync root.
 */
package com.belvovio.comparison.internal.collections.cache;

import com.belvovio.comparison.internal.ported.dotnet.system.collections.ICollection;
import com.belvovio.comparison.internal.ported.dotnet.system.collections.Iterable;
import com.belvovio.comparison.internal.ported.dotnet.system.collections.generic.Enumerator;
import com.belvovio.comparison.internal.ported.dotnet.system.collections.generic.IList;
import com.belvovio.comparison.internal.ported.dotnet.system.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.net.system.lang.ArgumentNullException2;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.ported.dotnet.system.runtime.core.Marker;

import java.util.Iterator;

@Marker
public class SyncListWrapper<T> implements IList<T> 
{
    /**
     * Package-visible so that the view classes here can reach the list directly, which skips this
     * wrapper's overridable hooks.
     */
    IList<T> inner;
    /**
     * Used only to guard creating a private sync root.
     */
    private final Object lockObject = new Object();

    public SyncListWrapper() 
    {
        ItemList<T> list = new ItemList<T>();
        // With a list this wrapper creates itself, the sync root is taken at once from that list.
        syncRoot = list.getSyncRoot();
        inner = list;
    }

    public SyncListWrapper(IList<T> list) 
    {
        if (list == null) {
            throw new ArgumentNullException2("list");
        }
        inner = list;
    }

    @Override
    public void addItem(T value) 
    {
        // Goes through insertItem at index size() so that an overriding insertItem sees every
        // append.
        insertItem(inner.size(), value);
    }

    @Override
    public void clear() 
    {
        // Clears the wrapped list directly, so subclasses that keep extra state override clear as
        // well.
        inner.clear();
    }

    @Override
    public boolean containsItem(T item) 
    {
        return inner.containsItem(item);
    }

    @Override
    public void copyToTArray(T[] array, int arrayIndex) 
    {
        inner.copyToTArray(array, arrayIndex);
    }

    @Override
    public Enumerator<T> getEnumerator() 
    {
        return inner.getEnumerator();
    }

    @Override
    public boolean removeItem(T item) 
    {
        // Uses the wrapped list's indexOfItem; -1 means not found and gives false without calling
        // removeAt.
        int idx = indexOfItem(item);
        if (idx == -1)
        {
            return false;
        }
        else
        {
            removeAt(idx);
        }
        return true;
    }

    @Override
    public int indexOfItem(T item) 
    {
        return inner.indexOfItem(item);
    }

    @Override
    public void insertItem(int index, T item) 
    {
        inner.insertItem(index, item);
    }

    @Override
    public void removeAt(int index) 
    {
        inner.removeAt(index);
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

    @Override
    public void set_Item(int index, T value) 
    {
        // Passes to the protected setItem hook so that subclasses can check or track the
        // replacement.
        setItem(index, value);
    }

    protected void setItem(int index, T value) 
    {
        inner.set_Item(index, value);
    }

    @Override
    public boolean isReadOnly() 
    {
        return inner.isReadOnly();
    }

    /**
     * Null until syncRootLazy runs when the wrapper was built around a caller's list.
     */
    private Object syncRoot;

    // Uses the wrapped list's sync root when it is a collection, otherwise a private lock object.
    final Object syncRootLazy()
    {
        if (syncRoot == null)
        {
            // An inner list that is an ICollection shares its own sync root. Otherwise a private
            // object is made once, checked again under lockObject so that concurrent first calls
            // create only one.
            ICollection col = TypeChecks.tryCast(inner, ICollection.class);
            if (col != null)
            {
                syncRoot = col.getSyncRoot();
            }
            else
            {
                synchronized (lockObject)
                {
                    if (syncRoot == null)
                    {
                        syncRoot = new Object();
                    }
                }
            }
        }
        return syncRoot;
    }

    @Override
    public Iterable getIterable()
    {
        // Both iteration methods hand out the wrapped list's enumerator.
        return getEnumerator();
    }

    @Override
    public Iterator iterator()
    {
        return getEnumerator();
    }
}
