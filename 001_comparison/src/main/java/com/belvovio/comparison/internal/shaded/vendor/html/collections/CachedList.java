/*
 * Presents the filtered nodes that a tree walker finds under a root as an indexed list. It is
 * backed by a buffered list that wraps a walker list. Index access, length and iteration all go
 * through the buffered list. The untyped accessors (enumerator, iterator, get_Item) forward to the
 * typed ones.
 */
package com.belvovio.comparison.internal.shaded.vendor.html.collections;

import com.belvovio.comparison.internal.dom.Node2;
import com.belvovio.comparison.internal.shaded.vendor.html.dom.traversal.filters.NodeFilter;
import com.belvovio.comparison.internal.shaded.vendor.html.runtime.system.core.collections.Enumerable;
import com.belvovio.comparison.internal.shaded.vendor.html.runtime.system.core.collections.generic.BufferedList;
import com.belvovio.comparison.internal.shaded.vendor.html.runtime.system.core.collections.generic.Enumerator;

import java.util.Iterator;

public class CachedList extends ElementListBase
{
    private BufferedList<Node2> items;

    public CachedList(Node2 root, NodeFilter filter)
    {
        // The two-argument form passes 4294967295L, which has all 32 low bits set, as the
        // whatToShow mask.
        this(root, 4294967295L, filter);
    }

    public CachedList(Node2 root, long whatToShow, NodeFilter filter)
    {
        // The mask and filter go unchanged to the walker list, which builds the walkers. The
        // buffered list is the only thing read afterwards.
        this.items = new BufferedList<Node2>(new WalkerList(root, whatToShow, filter));
    }

    @Override
    public Node2 elementAt(int index)
    {
        return items.get_Item(index);
    }

    @Override
    public int getLength()
    {
        return items.size();
    }

    @Override
    public Enumerator<Node2> nodeIterator()
    {
        return items.itemIterator();
    }

    @Override
    public Enumerable enumerator()
    {
        return nodeIterator();
    }

    @Override
    public Iterator iterator()
    {
        return nodeIterator();
    }

    @Override
    public Object get_Item(int i)
    {
        return elementAt(i);
    }
}
