/*
 * Walks an ItemAccess by index. hasNext both advances and publishes the item through setValue,
 * peekNext reads one item ahead, and reset rewinds.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.common.engine.layout.base.collections.ItemAccess;

final class IndexedIterator<T> extends Cursor2<T> {

    private ItemAccess<T> items;
    private int position = -1;

    public IndexedIterator(ItemAccess<T> items) {
        this.items = items;
    }

    @Override
    public boolean hasNext() {
        // Because hasNext does the advancing, each call consumes an item, so calling it twice in a
        // row skips one.
        position++;
        if (position < items.size()) {
            setValue(items.get(position));
            return true;
        }
        return false;
    }

    public final T peekNext() {
        if (position < items.size() - 1) {
            return items.get(position + 1);
        }
        return null;
    }

    @Override
    public void reset() {
        position = -1;
    }
}
