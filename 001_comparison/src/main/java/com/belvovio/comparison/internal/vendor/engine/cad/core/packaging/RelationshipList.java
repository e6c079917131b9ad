/*
 * A list of relationships, backed by an ItemList of ContextHost, that ManifestContainer uses. The
 * Object-typed members cast to ContextHost and forward to the typed methods, so an element of
 * another type fails with a ClassCastException. A layer visitor's accept empties the list and then
 * lets the visitor fill it. A layer source's accept hands over the list and then each relationship
 * in turn. createItem supplies blank RelationshipItem entries.
 */
package com.belvovio.comparison.internal.vendor.engine.cad.core.packaging;

import com.belvovio.comparison.internal.vendor.engine.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.vendor.engine.cad.core.containers.ContextHost;
import com.belvovio.comparison.internal.vendor.engine.cad.core.containers.LoadOptions2;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipLayerSourceBase;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipLayerVisitor;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.vendor.engine.cad.system.collections.generic.ItemIterator;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

class RelationshipList implements LoadOptions2 {
    @Override
    public void set_Item(int rank, Object element) {
        // Because of these casts, set_Item, insertItem, indexOfItem, removeItem, containsItem and
        // addItem all throw on arguments that are not ContextHost.
        setRelationship(rank, (ContextHost) element);
    }

    @Override
    public Object get_Item(int rank) {
        return getRelationship(rank);
    }

    @Override
    public void insertItem(int rank, Object element) {
        insertAt(rank, (ContextHost) element);
    }

    @Override
    public int indexOfItem(Object element) {
        return indexOf((ContextHost) element);
    }

    @Override
    public boolean removeItem(Object element) {
        return remove((ContextHost) element);
    }

    @Override
    public void copyToTArray(Object[] array, int index) {
        // The array itself is cast, so it must have been created as a ContextHost array or an
        // array of a ContextHost subtype; a plain new Object[3] fails even when the list is empty.
        copyTo((ContextHost[]) array, index);
    }

    @Override
    public boolean containsItem(Object element) {
        return contains((ContextHost) element);
    }

    @Override
    public void addItem(Object element) {
        add((ContextHost) element);
    }

    private final ItemList<ContextHost> items = new ItemList<ContextHost>();

    @Override
    public final boolean isEmpty() {
        return size() <= 0;
    }

    @Override
    public final int size() {
        return items.size();
    }

    @Override
    public final boolean isReadOnly() {
        // Always false: every mutator here changes the backing list.
        return false;
    }

    public final ContextHost getRelationship(int index) {
        return items.get_Item(index);
    }

    public final void setRelationship(int index, ContextHost value) {
        items.set_Item(index, value);
    }

    @Override
    public final void accept(WhipLayerVisitor visitor) {
        // Entries from earlier visits are dropped first, so after this call the list holds only
        // what the visitor adds.
        items.clear();
        visitor.visitList(this);
    }

    @Override
    public final ContextHost createItem() {
        // Returns a new RelationshipItem with null URI and type, which its hasMissingValue reports
        // as missing.
        return new RelationshipItem();
    }

    @Override
    public final void accept(WhipLayerSourceBase visitor) {
        // The list is announced before its entries, then each relationship passes the visitor on
        // through its own accept.
        visitor.visitList(this);
        {
            Iterator<ContextHost> tempVar = items.iterator();
            try {
                while (tempVar.hasNext()) {
                    ContextHost relationship = tempVar.next();
                    relationship.accept(visitor);
                }
            } finally {
                // Only iterators that implement Disposable are disposed.
                if (TypeUtils.isInstance(tempVar, Disposable.class)) {
                    ((Disposable) tempVar).dispose();
                }
            }
        }
    }

    @Override
    public final ItemIterator<ContextHost> iterator() {
        return items.iterator();
    }

    @Override
    public final void clear() {
        items.clear();
    }

    @Override
    public final void removeAt(int index) {
        items.removeAt(index);
    }

    public int indexOf(ContextHost item) {
        return items.indexOfItem(item);
    }

    public void insertAt(int index, ContextHost item) {
        items.insertItem(index, item);
    }

    public void add(ContextHost item) {
        items.addItem(item);
    }

    public boolean contains(ContextHost item) {
        return items.containsItem(item);
    }

    public void copyTo(ContextHost[] array, int index) {
        items.copyToTArray(array, index);
    }

    public boolean remove(ContextHost item) {
        return items.removeItem(item);
    }
}
