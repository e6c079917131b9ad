/*
 * Keeps a list of Countable entries in an ItemList and exposes it through the collection contract:
 * size, enumeration, copying into an array and a sync root. New entries come from createItem,
 * which builds a NumberingState, appends it and returns it, so a caller edits an entry that is
 * already in the list.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.engine.shapes.collections.Iterable;
import com.belvovio.comparison.internal.core.engine.shapes.collections.generic.Enumerator;
import com.belvovio.comparison.internal.core.engine.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.system.array.ArrayBase;

import java.util.Iterator;

public class ItemList2 implements CountableList
{
    private final ItemList<Countable> items;

    public ItemList2()
    {
        this.items = new ItemList<Countable>();
    }

    final ItemList<Countable> getItemList()
    {
        return this.items;
    }

    @Override
    public final int size()
    {
        return this.items.size();
    }

    final void addItem(NumberingState item)
    {
        this.items.addItem(item);
    }

    public final NumberingState createItem()
    {
        NumberingState item = new NumberingState();
        this.addItem(item);
        return item;
    }

    @Override
    public final Enumerator<Countable> getEntryIterator()
    {
        return this.items.getEnumerator();
    }

    @Override
    public final void copyTo(ArrayBase array, int index)
    {
        this.items.copyTo(array, index);
    }

    @Override
    public final boolean isSynchronized()
    {
        // No locking is done here; getSyncRoot returns this instance as the object to lock on.
        return false;
    }

    @Override
    public final Object getSyncRoot()
    {
        return this;
    }

    public Iterable asIterable()
    {
        return this.getEntryIterator();
    }

    public Iterator iterator()
    {
        return this.getEntryIterator();
    }
}
