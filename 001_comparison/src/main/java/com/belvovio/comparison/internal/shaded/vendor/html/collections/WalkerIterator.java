package com.belvovio.comparison.internal.shaded.vendor.html.collections;

import com.belvovio.comparison.internal.dom.Node2;
import com.belvovio.comparison.internal.engine.core.html.dom.traversal.TreeWalker;
import com.belvovio.comparison.internal.shaded.vendor.html.runtime.diagnostics.Guard;
import com.belvovio.comparison.internal.shaded.vendor.html.runtime.system.core.collections.generic.Enumerator;

/**
 * hasNext moves the walker, and next only reads the current node, so repeated next calls return
 * the same node.
 */
public class WalkerIterator implements Enumerator
{
    private TreeWalker walker;

    public WalkerIterator(TreeWalker walker)
    {
        Guard.checkNotNull(walker, "walker");
        this.walker = walker;
    }

    /**
     * Disposes the underlying walker once and releases the reference to it.
     */
    @Override
    public void dispose()
    {
        if (walker != null)
        {
            walker.dispose();
            // Clearing the field makes a second dispose do nothing.
            walker = null;
        }
    }

    /**
     * Advances the walker to its next node.
     *
     * @return true if the walker moved to another node, false if there are no more nodes.
     */
    @Override
    public boolean hasNext()
    {
        // TreeWalker.nextNode moves past the current node, so the root itself is never returned,
        // including after reset.
        return walker.nextNode() != null;
    }

    /**
     * Moves the walker back to its root node.
     */
    @Override
    public void reset()
    {
        walker.setCurrentNode(walker.getRoot());
    }

    public Node2 nextNode()
    {
        return walker.getCurrentNode();
    }

    @Override
    public void remove()
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object next()
    {
        return nextNode();
    }
}
