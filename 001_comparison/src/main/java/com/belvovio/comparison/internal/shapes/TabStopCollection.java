/*
 * Keeps tab stops in an OrderedMap keyed by position. add and copyFrom build TabStop objects and
 * insert them through indexOf, which attaches each one to this collection. Removal paths detach a
 * tab before removing it. Every mutation increments version and invalidates the owner when that
 * owner is a StyleBase2. TabStop.setValue calls removeByPosition and indexOf to re-key a moved
 * tab.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.shapes.collections.CollectionBase;
import com.belvovio.comparison.internal.shapes.collections.Iterable;
import com.belvovio.comparison.internal.shapes.collections.generic.Enumerator;
import com.belvovio.comparison.internal.shapes.collections.generic.OrderedMap;
import com.belvovio.comparison.internal.system.array.ArrayBase;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

public final class TabStopCollection implements ChartContext, ValueList
{
    OrderedMap<Double, AlignedValue2> items;
    private ChartContext owner;
    /**
     * A change counter that every add, clear and removal raises, even when a clear empties an
     * already empty collection.
     */
    long version;

    TabStopCollection(ChartContext owner)
    {
        this.owner = owner;
        items = new OrderedMap<Double, AlignedValue2>();
    }

    @Override
    public final int size()
    {
        return items.size();
    }

    @Override
    public final AlignedValue2 getItem(int index)
    {
        return items.getValueList().get_Item(index);
    }

    @Override
    public final AlignedValue2 add(double position, int alignment)
    {
        TabStop tab = new TabStop(position, alignment);
        indexOf(tab);
        return tab;
    }

    @Override
    public final int indexOf(AlignedValue2 tab)
    {
        // A tab that already belongs to a collection is rejected, so a tab cannot be stored in two
        // places at once.
        if (((ChartContext) tab).getOwner() != null)
        {
            throw new ProcessingException("Can't add already used tab");
        }
        ((TabStop) tab).attach(this);
        if (items.containsKey(tab.getValue()))
        {
            // For a duplicate position, the new tab replaces the stored one only when the stored
            // alignment is 0. Example: a stored tab at 72.0 with alignment 2 is kept, the new tab
            // stays attached but is not stored, and the index of the stored entry is returned.
            if (((TabStop) (items.get_Item(tab.getValue()))).getAlignment() == 0)
            {
                items.set_Item(tab.getValue(), tab);
            }
        }
        else
        {
            items.set_Item(tab.getValue(), tab);
        }
        incrementVersion();
        return items.indexOfKey(tab.getValue());
    }

    @Override
    public final void clear()
    {
        Iterator<AlignedValue2> iterator = items.getValueList().getTypedEnumerator();
        try
        {
            // Every tab is detached first, so they can be added to another collection after the
            // map is emptied.
            while (iterator.hasNext())
            {
                ((TabStop) iterator.next()).attach((TabStopCollection) null);
            }
        }
        finally
        {
            // The iterator is disposed in finally when it supports it, even if detaching throws.
            if (TypeChecks.isInstance(iterator, Disposable.class))
            {
                ((Disposable) iterator).dispose();
            }
        }
        items.clear();
        incrementVersion();
    }

    public final void removeAt(int index)
    {
        ((TabStop) items.getValueList().get_Item(index)).attach((TabStopCollection) null);
        items.removeAtIndex(index);
        incrementVersion();
    }

    final void removeByPosition(double position)
    {
        int index = items.indexOfKey(position);
        // A position with no tab gives a negative index and is ignored.
        if (index >= 0)
        {
            removeAt(index);
        }
    }

    @Override
    public final ChartContext getOwner()
    {
        return owner;
    }

    final void incrementVersion()
    {
        version += 1L;
        // Only a StyleBase2 owner is invalidated. Other owner types see just the version change.
        if (TypeChecks.isOfType(owner, StyleBase2.class))
        {
            ((StyleBase2) owner).invalidate();
        }
    }

    final long getVersion()
    {
        return version;
    }

    @Override
    public boolean equals(Object obj)
    {
        TabStopCollection other = TypeChecks.cast(obj, TabStopCollection.class);
        if (other == null)
        {
            // A non-collection argument falls back to Object.equals, which is identity.
            return super.equals(obj);
        }
        int count = size();
        if (count != other.size())
        {
            return false;
        }
        // The comparison is pairwise by index, using position and alignment only, so two
        // collections with the same tabs in different order are unequal.
        for (int i = 0; i < count; i++)
        {
            AlignedValue2 tab = items.getValueList().get_Item(i);
            AlignedValue2 otherTab = other.items.getValueList().get_Item(i);
            if (tab.getValue() != otherTab.getValue() || tab.getAlignment() != otherTab.getAlignment())
            {
                return false;
            }
        }
        return true;
    }

    final void copyFrom(TabStopCollection source)
    {
        clear();
        int count = source.size();
        for (int i = 0; i < count; i++)
        {
            AlignedValue2 tab = source.items.getValueList().get_Item(i);
            // Fresh copies are needed because indexOf rejects tabs that already have an owner, and
            // the source's tabs are attached to the source.
            indexOf(new TabStop(tab.getValue(), tab.getAlignment()));
        }
    }

    @Override
    public final Enumerator<AlignedValue2> getTypedEnumerator()
    {
        return items.getValueList().getTypedEnumerator();
    }

    @Override
    public final void copyTo(ArrayBase array, int index)
    {
        ((CollectionBase) items.getValueList()).copyTo(array, index);
    }

    @Override
    public final boolean isSynchronized()
    {
        return false;
    }

    @Override
    public final Object getSyncRoot()
    {
        return this;
    }

    @Override
    public Iterable getEnumerator()
    {
        // Both enumeration methods return the same typed enumerator over the stored tabs.
        return getTypedEnumerator();
    }

    @Override
    public Iterator<AlignedValue2> iterator()
    {
        return getTypedEnumerator();
    }
}
