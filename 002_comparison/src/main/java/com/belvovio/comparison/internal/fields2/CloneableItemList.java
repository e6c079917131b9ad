/*
 * holds ElementNode2 items in a SortedList and can deep-copy them for another document. getItem
 * and setItem pass their int straight to the SortedList, iteration walks the list's values, and
 * cloneFor rebuilds the list from cloned nodes instead of sharing it with the original.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.SortedList;
import java.util.Iterator;

final class CloneableItemList implements Cloneable, Iterable
{
    private SortedList items;
    
    CloneableItemList() {
        this.items = new SortedList();
    }
    
    final ElementNode2 getItem(final int n) {
        return (ElementNode2)this.items.get(n);
    }
    
    final void setItem(final int n, final ElementNode2 item) {
        this.items.set(n, item);
    }
    
    final CloneableItemList cloneFor(final DocumentBase document, final CloneContext cloneContext) throws Exception {
        // the shallow clone still points at this.items, so the list must be replaced before
        // adding, or the clones would land in the original's list.
        final CloneableItemList copy = (CloneableItemList)this.memberwiseClone();
        copy.items = new SortedList();
        final SortedList.Enumerator enumerator = this.items.getEnumerator();
        while (enumerator.moveNext()) {
            final ElementNode2 item;
            final ElementNode2 clone;
            (clone = (ElementNode2)(item = (ElementNode2)enumerator.getValue()).cloneNode(true, cloneContext)).setDocument(document);
            copy.items.add(enumerator.getKey(), clone);
        }
        return copy;
    }
    
    @Override
    public final Iterator iterator() {
        return this.items.getValues().iterator();
    }
    
    private Object memberwiseClone() {
        try {
            return super.clone();
        }
        catch (CloneNotSupportedException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
