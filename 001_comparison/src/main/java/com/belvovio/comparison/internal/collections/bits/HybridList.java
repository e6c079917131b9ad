/*
 * Acts as a key/value dictionary that stores entries in a SmallDictionary while it is small and in
 * a HashedDictionary once it holds more than 10 entries. Only one of smallList and largeList is
 * non-null at a time, and getCurrent routes every read and write to that one. After addItem or
 * set_Item, if storage is still small and the size exceeds 10, upgradeToHashed moves to the hashed
 * form. Removals never switch storage back. The threadSafe flag decides whether default
 * RenderingSettings and HashProvider objects are created or null is passed, both at construction
 * and at the upgrade.
 */
package com.belvovio.comparison.internal.collections.bits;

import com.belvovio.comparison.internal.ported.dotnet.system.collections.EntryCollection;
import com.belvovio.comparison.internal.ported.dotnet.system.collections.HashProvider;
import com.belvovio.comparison.internal.ported.dotnet.system.collections.HashedDictionary;
import com.belvovio.comparison.internal.ported.dotnet.system.collections.ICollection;
import com.belvovio.comparison.internal.ported.dotnet.system.collections.Iterable;
import com.belvovio.comparison.internal.ported.dotnet.system.collections.RenderingSettings;
import com.belvovio.comparison.internal.ported.dotnet.system.collections.StyleNode;
import com.belvovio.comparison.internal.system.array.ArrayBase;
import com.belvovio.comparison.internal.ported.dotnet.system.runtime.core.Marker;

import java.util.Iterator;

/**
 * Dictionary that keeps up to 10 entries in a small dictionary and switches to a
 * HashedDictionary once it holds more.
 * 
 * @see com.belvovio.comparison.internal.ported.dotnet.system.collections.HashedDictionary
 */
@Marker
public class HybridList implements ICollection, StyleNode 
{
    /**
     * Kept so that upgradeToHashed can build the same kind of settings the constructor used.
     */
    private boolean threadSafe;
    private HashedDictionary largeList;
    private SmallDictionary smallList;
    
    final StyleNode getCurrent()
    {
        // Relies on exactly one backing dictionary being non-null.
        return smallList == null ? largeList : (StyleNode)smallList;
    }
    
    public HybridList() 
    {
        this(0, false);
    }

    public HybridList(int capacity, boolean threadSafe)
    {
        this.threadSafe = threadSafe;
        RenderingSettings settings = threadSafe ? RenderingSettings.createDefault() : null;
        HashProvider hashProvider = threadSafe ? HashProvider.createDefault() : null;

        // Any capacity of 10 or less, including 0 and negative values, starts small. Capacity 11
        // creates a HashedDictionary with capacity 11 straight away.
        if (capacity <= 10)
        {
            smallList = new SmallDictionary(settings);
        }
        else
        {
            largeList = new HashedDictionary(capacity, hashProvider, settings);
        }
    }

    @Override
    public int size()
    {
        return getCurrent().size();
    }

    @Override
    public boolean isSynchronized()
    {
        // Reports false whatever threadSafe was, and getSyncRoot returns this list itself.
        return false;
    }

    @Override
    public Object get_Item(Object key)
    {
        return getCurrent().get_Item(key);
    }

    @Override
    public void set_Item(Object key, Object value)
    {
        getCurrent().set_Item(key, value);
        // The check runs after the write, so storing the 11th distinct key triggers the upgrade.
        // Overwriting an existing key does not grow the size.
        if (smallList != null)
        {
            if (size() > 10)
            {
                upgradeToHashed();
            }
        }
    }

    @Override
    public ICollection getValues()
    {
        return getCurrent().getValues();
    }

    @Override
    public Object getSyncRoot()
    {
        return this;
    }

    @Override
    public void addItem(Object key, Object value)
    {
        getCurrent().addItem(key, value);
        if (smallList != null)
        {
            // Same rule as in set_Item: the upgrade happens once the count passes 10.
            if (size() > 10)
            {
                upgradeToHashed();
            }
        }
    }

    @Override
    public boolean contains(Object key)
    {
        return getCurrent().contains(key);
    }

    @Override
    public void copyTo(ArrayBase array, int index)
    {
        getCurrent().copyTo(array, index);
    }

    @Override
    public EntryCollection getEntries()
    {
        return getCurrent().getEntries();
    }

    @Override
    public void removeItem(Object key)
    {
        // Shrinking below 11 entries keeps the hashed storage.
        getCurrent().removeItem(key);
    }

    private void upgradeToHashed()
    {
        RenderingSettings settings = threadSafe ? RenderingSettings.createDefault() : null;
        HashProvider hashProvider = threadSafe ? HashProvider.createDefault() : null;

        // smallList is passed to the HashedDictionary constructor before it is cleared and set to
        // null, and from then on getCurrent returns largeList.
        largeList = new HashedDictionary(smallList, hashProvider, settings);
        smallList.clear();
        smallList = null;
    }

    @Override
    public Iterable getIterable()
    {
        return getEntries();
    }

    @Override
    public Iterator iterator()
    {
        // The EntryCollection from the current dictionary serves as the Iterator.
        return getEntries();
    }
}
