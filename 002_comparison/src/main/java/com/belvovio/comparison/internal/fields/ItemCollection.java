/*
 * Stores report items in a map keyed by uid and presents them as a Java collection for one owning
 * project model. Adding an item sets its parent to that owner. Every iteration or toList call
 * builds a fresh list through sortedSnapshot, which renumbers each item's index along the way.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.system.collections.MapEntry;
import com.belvovio.comparison.internal.fields.system.collections.ObjectList;
import com.belvovio.comparison.internal.fields.system.collections.ObjectMap;

import java.util.AbstractCollection;
import java.util.Iterator;
import java.util.List;

public class ItemCollection extends AbstractCollection
{
    private ObjectMap<Integer, ReportItem> items;
    private ProjectModel owner;

    ItemCollection(ProjectModel owner)
    {
        this.owner = owner;
        this.items = new ObjectMap<>();
    }

    public boolean addItem(ReportItem item)
    {
        // Always returns true. A null item fails on getUid before anything is stored.
        this.items.setItem(item.getUid(), item);
        item.setParent(owner);
        return true;
    }

    @Override
    public void clear()
    {
        items.clear();
    }

    @Override
    public int size()
    {
        return items.size();
    }

    @Override
    public Iterator<ReportItem> iterator()
    {
        return this.toList().iterator();
    }

    ObjectList<ReportItem> sortedSnapshot()
    {
        // keeps the map's order and numbers the items from 1
        ObjectList<ReportItem> result = new ObjectList<>(items.size() + 1);
        // The counter is pre-incremented below, so three items get indexes 1, 2 and 3.
        int i = 0;

        for (Iterator iterator = items.iterator(); iterator.hasNext();)
        {
            MapEntry pair = (MapEntry) iterator.next();
            result.addItem((ReportItem) pair.getValue());
            ((ReportItem) pair.getValue()).setIndex(++i);
        }

        return result;
    }

    public List<ReportItem> toList()
    {
        return ObjectList.toJavaList(this.sortedSnapshot());
    }

    /**
     * Returns null instead of failing when no item has that uid.
     */
    ReportItem findByUid(int uid)
    {
        if (items.hasKey(uid))
        {
            return items.getItem(uid);
        }
        return null;
    }

    @Override
    public boolean add(Object o)
    {
        // Anything that is not a ReportItem throws ClassCastException at this cast.
        return addItem((ReportItem)o);
    }
}
