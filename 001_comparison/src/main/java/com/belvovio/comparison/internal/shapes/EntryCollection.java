/*
 * Keeps an ordered list of Entry objects for an ExtensionHost. addEntry builds a ChildEntry from a
 * name, a description and a parent, appends it and returns it. The count and the enumeration read
 * that list, and toEnumerable and iterator both return enumerate().
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.Enumerable;
import com.belvovio.comparison.internal.shapes.collections.generic.Enumerator;
import com.belvovio.comparison.internal.shapes.collections.generic.ItemList;

import java.util.Iterator;

public final class EntryCollection implements IEntryCollection
{
    private final ExtensionHost host;
    private final ItemList<Entry> entries;

    @Override
    public final int getCount()
    {
        return entries.size();
    }

    @Override
    public final Enumerator<Entry> enumerate()
    {
        return entries.getEnumerator();
    }

    final Entry addEntry(String name, String description, StyleContext parent)
    {
        // Names are not checked for duplicates; each call appends a new entry.
        ChildEntry entry = new ChildEntry(parent, name, description);
        entries.addItem(entry);
        return entry;
    }

    EntryCollection(ExtensionHost parentStyle)
    {
        this.host = parentStyle;
        entries = new ItemList<Entry>();
    }

    @Override
    public Enumerable toEnumerable()
    {
        return this.enumerate();
    }

    @Override
    public Iterator iterator()
    {
        return this.enumerate();
    }
}
