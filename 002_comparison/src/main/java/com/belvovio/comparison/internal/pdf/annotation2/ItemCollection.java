/*
 * Wraps a DocumentFactory and forwards membership checks, lookup, removal and enumeration to it,
 * so the collection keeps no state of its own. iterator() returns the same enumerator that
 * getEnumerator gives, which lets the collection be used in a for-each loop.
 */
package com.belvovio.comparison.internal.pdf.annotation2;

import java.util.Iterator;

public final class ItemCollection implements Iterable {
    private com.belvovio.comparison.internal.pdf.annotation2.engine.collections.DocumentFactory items = null;

    public boolean contains(Object value) {
        return items.contains(value);
    }

    public com.belvovio.comparison.internal.pdf.annotation2.engine.iteration.ItemEnumerator getEnumerator() {
        return items.getEnumerator();
    }

    public void removeItem(Object element) {
        items.removeItem(element);
    }

    public Object get_Item(Object index) {
        return items.get_Item(index);
    }

    /**
     * Keeps the given factory itself rather than a copy, so changes made through this collection
     * and through the caller's reference are shared.
     */
    ItemCollection(com.belvovio.comparison.internal.pdf.annotation2.engine.collections.DocumentFactory groups) {
        items = groups;
    }

    ItemCollection() {
        items = new com.belvovio.comparison.internal.pdf.annotation2.engine.collections.DocumentFactory();
    }

    com.belvovio.comparison.internal.pdf.annotation2.engine.collections.DocumentFactory getItems() {
        return items;
    }

    @Override
    public Iterator iterator() {
        return this.getEnumerator();
    }
}
