/*
 * Lets node labels be iterated through the iterator of an underlying ObjectList. That list is
 * either a new empty one or one passed in by the caller.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.system.collections.NodeLookup;
import com.belvovio.comparison.internal.fields.system.collections.ObjectList;

import java.util.Iterator;

/**
 * A collection of node labels.
 */
public class NodeList2 implements Iterable<NodeLabel>
{
    private NodeLookup<NodeLabel> items = new ObjectList<>();

    NodeList2()
    {
    }

    NodeList2(ObjectList<NodeLabel> items)
    {
        // The given list is kept by reference, so later changes to it show through this
        // collection.
        this.items = items;
    }

    @Override
    public Iterator<NodeLabel> iterator()
    {
        return items.toJavaIterator();
    }
}
