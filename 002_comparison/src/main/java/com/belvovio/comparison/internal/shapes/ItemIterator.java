/*
 * Iterates a list of ChartCell items by position, with the cursor starting before the first item.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.generic.ItemEnumerator;

/**
 * Enumerator over chart cells.
 */
class ItemIterator implements ItemEnumerator {
    private com.belvovio.comparison.internal.shapes.collections.generic.ItemList<ChartCell> items;
    private int index = -1;

    ItemIterator(com.belvovio.comparison.internal.shapes.collections.generic.ItemList<ChartCell> source) {
        items = source;
    }

    public Cell current() {
        try {
            return items.get_Item(index);
        } catch (com.belvovio.comparison.internal.shapes.platform.system.IndexException ex) {
            throw new com.belvovio.comparison.internal.shapes.platform.system.LicenseException(ex.getMessage(), ex);
        }
    }

    /**
     * hasNext moves the cursor forward, so exactly one hasNext call must come before each next or
     * current; a second hasNext call skips an item.
     */
    @Override
    public boolean hasNext() {
        ++index;
        return index < items.size();
    }

    @Override
    public void dispose() {
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns the item at the cursor without advancing it.
     */
    @Override
	public Object next() {
        return current();
    }
}
