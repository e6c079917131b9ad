/*
 * Presents the nodes a tree walker visits under a root as a list that stores no nodes. Each index
 * access, length query or iteration asks the factory for a fresh walker from the root's owner
 * document, built with the given mask and filter. It then wraps that walker in a WalkerIterator.
 * Index access and length walk from the start every time and dispose the iterator when done.
 */
package com.belvovio.comparison.internal.shaded.vendor.html.collections;

import com.belvovio.comparison.internal.dom.Node2;
import com.belvovio.comparison.internal.engine.core.html.dom.traversal.TreeWalker;
import com.belvovio.comparison.internal.shaded.vendor.html.dom.traversal.filters.NodeFilter;
import com.belvovio.comparison.internal.shaded.vendor.html.runtime.delegates.Func0;
import com.belvovio.comparison.internal.shaded.vendor.html.runtime.system.core.collections.Enumerable;
import com.belvovio.comparison.internal.shaded.vendor.html.runtime.system.core.collections.generic.Enumerator;

import java.util.Iterator;

public class WalkerList extends ElementListBase
{
    private Func0<TreeWalker> walkerFactory;

    public WalkerList(Node2 root, long whatToShow, NodeFilter filter)
    {
        // The anonymous factory captures root, mask and filter, so each invoke builds a new,
        // independent walker.
        this.walkerFactory = new Func0()
        {
            public TreeWalker createWalker()
            {
                return root.ownerDocument.createTreeWalker(root, whatToShow, filter);
            }

            @Override
            public Object invoke()
            {
                return createWalker();
            }
        };
    }

    @Override
    public Node2 elementAt(int index)
    {
        if (index < 0)
            return null;

        Enumerator<Node2> enumerator = nodeIterator();

        try
        {
            // Each hasNext moves the walker, and index counts down once per node. For example,
            // index 2 returns the third node visited, and an index at or past the node count falls
            // through to null.
            while (enumerator.hasNext())
            {
                if (index == 0)
                    return enumerator.next();

                index--;
            }

            return null;
        }
        finally
        {
            // The finally block disposes the walker even when the method returns early from inside
            // the loop.
            if (enumerator != null)
                enumerator.dispose();
        }
    }

    @Override
    public int getLength()
    {
        Enumerator<Node2> enumerator = nodeIterator();

        try
        {
            int count = 0;

            // Counting walks every node on each call, so the cost grows with the tree size.
            while (enumerator.hasNext())
                count++;

            return count;
        }
        finally
        {
            if (enumerator != null)
                enumerator.dispose();
        }
    }

    @Override
    public Enumerator<Node2> nodeIterator()
    {
        return new WalkerIterator(walkerFactory.invoke());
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
