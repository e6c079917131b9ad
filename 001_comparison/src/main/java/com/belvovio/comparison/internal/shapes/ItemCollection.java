/*
 * A read-only list of collection items backed by an item list. Items are appended in call order
 * with no duplicate or null check here, and counting, index lookup and every enumeration form
 * delegate to the backing list.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.c.a.s.a.EnumeratorBase;
import com.belvovio.comparison.internal.c.a.s.a.a.Enumerator;
import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.c.a.s.a.a.ReadOnlyList;

import java.util.Iterator;

class ItemCollection implements ReadOnlyList<CollectionItem> {
    private ItemList<CollectionItem> _items = new ItemList<CollectionItem>();

    public int getCount() {
        return this._items.size();
    }

    public void add(CollectionItem item) {
        this._items.addItem(item);
    }

    public void clear() {
        this._items.clear();
    }

    public final int indexOf(CollectionItem item) {
        return this._items.indexOf(item);
    }

    @Override
    public Enumerator<CollectionItem> getEnumerator() {
        return _items.enumerator();
    }

    @Override
    public EnumeratorBase asEnumerator() {
        return getEnumerator();
    }

    /**
     * The iterator, asEnumerator and getEnumerator paths all return the backing list's enumerator,
     * so they walk the same items.
     */
    @Override
    public Iterator iterator() {
        return getEnumerator();
    }
}
