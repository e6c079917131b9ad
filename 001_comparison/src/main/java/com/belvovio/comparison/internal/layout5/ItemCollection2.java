/*
 * A ChartSeries list tied to a ComparisonSession. Adding a series sets its document to the owner,
 * and each removal path that finds a series clears its document to null. The untyped list methods
 * inherited from BaseList forward to the typed ones.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.common.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.common.collections.NodeSequence;

import java.util.Comparator;

public class ItemCollection2 extends BaseList
{
    private ComparisonSession owner;

    private final ItemCollection<ChartSeries> entries;

    ItemCollection2(ComparisonSession slide)
    {
        this.setOwner(slide);
        this.entries = new ItemCollection<ChartSeries>();
    }

    /**
     * Series copied in from the sequence keep whatever document they had; only attach rebinds a
     * series.
     */
    ItemCollection2(ComparisonSession slide, NodeSequence<ChartSeries> entries)
    {
        this.setOwner(slide);
        this.entries = new ItemCollection<ChartSeries>(entries);
    }

    public final boolean addChild(ChartSeries child)
    {
        this.attach(child);
        return true;
    }

    final void attach(ChartSeries child)
    {
        child.setDocument(getOwner());
        this.entries.addItem(child);
    }

    @Override
    public final void clear()
    {
        // Removing the first item until the list is empty sends each series through remove, so
        // each one is detached.
        while (entries.size() > 0)
        {
            this.remove(entries.getItem(0));
        }
    }

    @Override
    public final boolean contains(Object value)
    {
        // A non-null argument that is not a ChartSeries fails the cast with ClassCastException.
        return entries.containsItem((ChartSeries) value);
    }

    public ChartSeries getItem(int index)
    {
        return entries.getItem(index);
    }

    /**
     * A linear scan returns the first series with the id, or null when none matches.
     */
    final ChartSeries findById(int id)
    {
        for (int i = 0; i < entries.size(); i++)
        {
            ChartSeries entry = entries.getItem(i);
            if (entry.getId() == id)
            {
                return entry;
            }

        }
        return null;
    }

    public final ComparisonSession getOwner()
    {
        return owner;
    }

    private void setOwner(ComparisonSession value)
    {
        owner = value;
    }

    ChartSeries getItemAt(int index)
    {
        return this.getItem(index);
    }

    @Override
    public boolean remove(Object value)
    {
        // A null argument detaches nothing but is still passed on to removeItem.
        if (value != null)
        {
            ((ChartSeries) value).setDocument((ComparisonSession) null);
        }

        return entries.removeItem((ChartSeries) value);
    }

    public ChartSeries removeAt(int index)
    {
        // The series is detached only when the index is in range; entries.remove then receives the
        // index as given.
        ChartSeries removed = index >= 0 && index < entries.size() ? entries.getItem(index) : null;
        if (removed != null)
        {
            removed.setDocument((ComparisonSession) null);
        }

        entries.remove(index);
        return removed;
    }

    /**
     * Only the first series with the id is detached and removed, and the loop stops there; when
     * nothing matches, nothing changes.
     */
    final void removeById(int collectionId)
    {
        for (int i = 0; i < entries.size(); i++)
        {
            ChartSeries item = entries.getItem(i);
            if (item.getId() == collectionId)
            {
                item.setDocument((ComparisonSession) null);
                entries.removeItemAt(i);
                break;
            }

        }

    }

    @Override
    public final int size()
    {
        return entries.size();
    }

    @Override
    public void sort(Comparator comparator)
    {
        super.sort(comparator);
    }

    @Override
    Object getItemObject(int index)
    {
        return this.getItemAt(index);
    }

    @Override
    public Object remove(int index)
    {
        return this.removeAt(index);
    }

    @Override
    public Object get(int index)
    {
        return this.getItem(index);
    }

    @Override
    public boolean add(Object item)
    {
        return this.addChild((ChartSeries) item);
    }
}
