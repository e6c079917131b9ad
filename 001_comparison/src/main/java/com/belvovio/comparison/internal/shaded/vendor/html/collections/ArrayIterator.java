package com.belvovio.comparison.internal.shaded.vendor.html.collections;

import com.belvovio.comparison.internal.shaded.vendor.html.runtime.system.core.collections.generic.Enumerator;
import com.belvovio.comparison.internal.shaded.vendor.html.runtime.system.core.collections.generic.ItemSet;

/**
 * Walks the list from the last item to the first.
 */
public class ArrayIterator<T> implements Enumerator<T>
{
    private ItemSet<T> list;
    private int index;

    public ArrayIterator(ItemSet<T> list)
    {
        this.list = list;
        // Starting at size lets the first hasNext step down to the last index. For three items the
        // indexes are 2, 1, 0, and an empty list yields nothing.
        index = list.size();
    }

    /**
     * Releases the reference to the list.
     */
    @Override
    public void dispose()
    {
        list = null;
    }

    /**
     * Moves one position toward the start of the list.
     *
     * @return true if the index was moved, false once the start of the list has been reached.
     */
    @Override
    public boolean hasNext()
    {
        if (this.index > 0)
        {
            this.index--;

            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Sets the index back to the size of the list.
     */
    @Override
    public void reset()
    {
        this.index = list.size();
    }

    /**
     * Returns the item at the current index.
     */
    @Override
    public T next()
    {
        return list.get_Item(index);
    }

    public int getIndex()
    {
        return this.index;
    }

    @Override
    public void remove()
    {
        throw new UnsupportedOperationException();
    }
}
