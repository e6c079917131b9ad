/*
 * Keeps an ordered list of NamedValueView entries. The list grows through the package-private
 * addEntry and is read either by index or by enumeration.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.common.office.shapes.collections.Iterable;
import com.belvovio.comparison.internal.common.office.shapes.collections.generic.Enumerator;
import com.belvovio.comparison.internal.common.office.shapes.collections.generic.ItemList;

import java.util.Iterator;

public class NamedValueCollection implements NamedValueCollectionView {
    private ItemList<NamedValueView> entries;

    @Override
    public final int getCount() {
        return this.entries.size();
    }

    final void addEntry(NamedValueView entry) {
        this.entries.addItem(entry);
    }

    public NamedValueCollection() {
        this.entries = new ItemList<NamedValueView>();
    }

    @Override
    public final NamedValueView getEntry(int index) {
        // No bounds check is made here; the index goes straight to ItemList.get_Item.
        return this.entries.get_Item(index);
    }

    @Override
    public final Enumerator<NamedValueView> getEnumerator() {
        return this.entries.enumerate();
    }

    @Override
    public Iterable getEnumeratorBase() {
        // The untyped getEnumeratorBase and the java.util iterator both return the same enumerator
        // that getEnumerator gives, so all three walk the same entries.
        return this.getEnumerator();
    }

    @Override
    public Iterator iterator() {
        return this.getEnumerator();
    }
}
