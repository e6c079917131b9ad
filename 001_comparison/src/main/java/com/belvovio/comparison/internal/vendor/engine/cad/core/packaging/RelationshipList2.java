/*
 * Implements a mutable list of WhipLayerSource entries on top of GenericList. Typed accessors do
 * the work, and the untyped overrides cast their arguments and call those accessors. Reading
 * clears the list first and then passes the list to the visitor, so entries from an earlier read
 * are dropped. Writing emits the list node and then each entry in order. newEntry returns a
 * PackageRelationship made with its empty constructor, so both of its strings start null.
 */
package com.belvovio.comparison.internal.vendor.engine.cad.core.packaging;

import com.belvovio.comparison.internal.c.a.cd.f.eb.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipLayerCollection;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipLayerSource;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipLayerSourceBase;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipLayerVisitor;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.collections3.GenericEnumerator;
import com.belvovio.comparison.internal.collections3.GenericList;

import java.util.Iterator;

class RelationshipList2 implements WhipLayerCollection {
    private final GenericList<WhipLayerSource> items = new GenericList<WhipLayerSource>();

    @Override
    public final boolean isEmpty() {
        // Returns true only when size() is 0, because the list size cannot drop below zero.
        return this.size() <= 0;
    }

    @Override
    public final int size() {
        return this.items.size();
    }

    @Override
    public final boolean isReadOnly() {
        return false;
    }

    public final WhipLayerSource getAt(int index) {
        return this.items.get_Item(index);
    }

    public final void setAt(int index, WhipLayerSource value) {
        this.items.set_Item(index, value);
    }

    @Override
    public final void accept(WhipLayerVisitor layers) {
        // The list is cleared before the visitor reads, so a read replaces the current entries
        // rather than adding to them.
        this.items.clear();
        layers.read(this);
    }

    @Override
    public final WhipLayerSource newEntry() {
        return new PackageRelationship();
    }

    @Override
    public final void accept(WhipLayerSourceBase source) {
        // The list node is written before its entries, so each entry follows its container in the
        // output.
        source.writeNode(this);
        Iterator iterator = this.items.iterator();
        try {
            while (iterator.hasNext()) {
                ((WhipLayerSource) iterator.next()).accept(source);
            }
        } finally {
            // The iterator is disposed in finally when it is Disposable, even if an entry's write
            // throws.
            if (TypeUtils.iteratorIs(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    @Override
    public final GenericEnumerator<WhipLayerSource> iterator() {
        return this.items.iterator();
    }

    @Override
    public final void clear() {
        this.items.clear();
    }

    @Override
    public final void removeAt(int i) {
        this.items.removeAt(i);
    }

    public int indexOf(WhipLayerSource item) {
        return this.items.indexOfItem(item);
    }

    public void insertAt(int i, WhipLayerSource item) {
        this.items.insertItem(i, item);
    }

    public void add(WhipLayerSource item) {
        this.items.addItem(item);
    }

    public boolean contains(WhipLayerSource item) {
        return this.items.containsItem(item);
    }

    public void copyTo(WhipLayerSource[] array, int arrayIndex) {
        this.items.copyToTArray(array, arrayIndex);
    }

    public boolean remove(WhipLayerSource item) {
        return this.items.removeItem(item);
    }

    @Override
    public void set_Item(int i, Object value) {
        // The untyped overrides cast to WhipLayerSource, so a value of any other type fails with
        // ClassCastException before the list changes.
        this.setAt(i, (WhipLayerSource) value);
    }

    @Override
    public Object get_Item(int i) {
        return this.getAt(i);
    }

    @Override
    public void insertItem(int i, Object value) {
        this.insertAt(i, (WhipLayerSource) value);
    }

    @Override
    public int indexOfItem(Object item) {
        return this.indexOf((WhipLayerSource) item);
    }

    @Override
    public boolean removeItem(Object item) {
        return this.remove((WhipLayerSource) item);
    }

    @Override
    public void copyToTArray(Object[] array, int arrayIndex) {
        // The array cast works only when the runtime array type is WhipLayerSource[] or a subtype.
        // A plain Object[] throws ClassCastException.
        this.copyTo((WhipLayerSource[]) array, arrayIndex);
    }

    @Override
    public boolean containsItem(Object item) {
        return this.contains((WhipLayerSource) item);
    }

    @Override
    public void addItem(Object item) {
        this.add((WhipLayerSource) item);
    }
}
