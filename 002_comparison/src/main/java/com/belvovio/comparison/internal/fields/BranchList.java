/*
 * Holds report nodes in an ObjectList seen through the NodeLookup interface. Only classes in this
 * package can add nodes, while any caller can iterate through the iterator the list supplies.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.system.collections.NodeLookup;
import com.belvovio.comparison.internal.fields.system.collections.ObjectList;

import java.util.Iterator;

/**
 * A collection of report nodes.
 */
public class BranchList implements Iterable<ReportNode>
{
    private NodeLookup<ReportNode> items = new ObjectList<>();

    BranchList()
    {
    }

    void add(ReportNode node)
    {
        items.addItem(node);
    }

    @Override
    public Iterator<ReportNode> iterator()
    {
        return items.toJavaIterator();
    }
}
