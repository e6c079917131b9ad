/*
 * Resettable iterator over an ItemSet by position, where hasNext advances the index itself and
 * next only reads the element at it.
 */
package com.belvovio.comparison.internal.c.a.h.f.iterators;

import com.belvovio.comparison.internal.engine.html.dom.markdown.runtime.lang.collections.generic.ItemSet;
import com.belvovio.comparison.internal.engine.html.dom.markdown.runtime.lang.collections.generic.ResettableIterator;

class ItemIterator<T> implements ResettableIterator<T>
{
    private ItemSet<T> items;
    private int index;

    @Override
    public final boolean hasNext()
    {
        // Call order matters: reset sets the index to -1, each true hasNext moves it one step, and
        // next returns the item at the current index, so two calls to next return the same item.
        if (this.index < this.items.size() - 1)
        {
            this.index += 1;
            return true;
        }
        return false;
    }

    @Override
    public final void reset()
    {
        this.index = -1;
    }

    @Override
    public final T next()
    {
        return this.items.get_Item(this.index);
    }

    @Override
    public final void dispose()
    {
    }

	@Override
	public void remove() {
		throw new UnsupportedOperationException();
		
	}
    
}
