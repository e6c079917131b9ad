/*
 * Iterates the items reachable from one tree node: first the node's child entries in reverse
 * order, then positions 16 down to 1 of a copied visited set. A single position counter covers
 * both ranges: values above 17 index the children as position - 17, and values of 17 and below
 * index the set. hasNext advances and fills current, next only returns it, and iterator returns
 * this object, so there is a single pass until reset.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.collections.dictionary.Enumerable;

class ItemIterator implements Enumerable<ItemEntry>, com.belvovio.comparison.internal.collections.dictionary.IResettableIterator
{
    TwoBitSet visited = new TwoBitSet();
    ItemEntry[] children;
    int position;
    ItemEntry current = new ItemEntry();

    ItemIterator(TraversalState state)
    {
        state.getVisitedSet().copyTo(visited);
        this.children = state.tree.nodes[state.getNodeIndex()].children;
        // Example: with 3 children the counter starts at 20, and hasNext yields children[2], [1]
        // and [0] before reaching 17.
        this.position = 17 + (this.children != null ? this.children.length : 0);
        ItemEntry.EMPTY.copyTo(current);
    }

    @Override
    public final com.belvovio.comparison.internal.collections.dictionary.IResettableIterator<ItemEntry> iterator()
    {
        return this;
    }

    public final ItemEntry getCurrent()
    {
        return this.current;
    }

    @Override
    public final boolean hasNext()
    {
        // Positions above 17 walk the child array, the rest walk the visited set
        if (this.position <= 17)
        {
            while (this.position > 1)
            {
                this.position--;
                // Only high-marked positions are yielded, each as an ItemRef carrying its low bit;
                // position 0 is never examined.
                if (visited.isHigh(this.position))
                {
                    current.set(this.position, new ItemRef(visited.isLow(this.position)));
                    return true;
                }
            }
            ItemEntry.EMPTY.copyTo(current);
            return false;
        }
        this.position--;
        this.children[(this.position - 17)].copyTo(current);
        return true;
    }

    @Override
    public final void reset()
    {
        this.position = 17 + (this.children != null ? this.children.length : 0);
        ItemEntry.EMPTY.copyTo(current);

    }

    @Override
    public final void dispose()
    {
        this.children = null;
    }

    @Override
    public void remove()
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object next()
    {
        return getCurrent();
    }
}
