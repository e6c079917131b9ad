/*
 * Holds section labels in an ObjectList seen through the NodeLookup interface. Only this package
 * can add labels, while iteration uses the iterator the list supplies.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.system.collections.NodeLookup;
import com.belvovio.comparison.internal.fields.system.collections.ObjectList;

import java.util.Iterator;

/**
 * A collection of section labels.
 */
public class SectionList implements Iterable<SectionLabel>
{
    private NodeLookup<SectionLabel> items = new ObjectList<>();

    SectionList()
    {
    }

    void add(SectionLabel label)
    {
        items.addItem(label);
    }

    @Override
    public Iterator<SectionLabel> iterator()
    {
        return items.toJavaIterator();
    }
}
