/*
 * Keeps a list of relationship entries and an optional document stream. Writing emits the
 * collection node and then calls each entry's own write, in list order. Reading hands the whole
 * collection to the visitor in one read call, and does not go through the entries here. newEntry
 * builds a PartRelationship whose url, border and stamp all start as StringUtils.title.
 */
package com.belvovio.comparison.internal.vendor.engine.cad.core.packaging;

import com.belvovio.comparison.internal.c.a.cd.f.eb.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipNamedObject;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipObjectHolder;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipObjectSource;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipObjectVisitor;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.collections2.ReadOnlyCollection;
import com.belvovio.comparison.internal.collections3.GenericList;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.Stream;

import java.util.Iterator;

class RelationshipCollection implements WhipObjectHolder {
    private final GenericList<WhipObjectSource> items = new GenericList<WhipObjectSource>();
    private Stream document;

    @Override
    public final boolean isEmpty() {
        return this.items.size() == 0;
    }

    @Override
    public final Stream getDocument() {
        return document;
    }

    @Override
    public final void setDocument(Stream value) {
        document = value;
    }

    @Override
    public final ReadOnlyCollection<WhipObjectSource> getItems() {
        // Callers get the list's read-only view, so entries added inside this class go through
        // addItem, which drops null.
        return this.items.asReadOnly();
    }

    @Override
    public final void accept(WhipObjectVisitor visitor) {
        visitor.read(this);
    }

    @Override
    public final void addItem(WhipObjectSource item) {
        if (item == null) return;
        this.items.addItem(item);
    }

    @Override
    public final void accept(WhipNamedObject namedObject) {
        // The collection node is written before any entry, so the entries follow their container
        // in the output.
        namedObject.writeNode(this);
        Iterator iterator = getItems().iterator();
        try {
            while (iterator.hasNext()) {
                ((WhipObjectSource) iterator.next()).accept(namedObject);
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
    public final WhipObjectSource newEntry() {
        return new PartRelationship(StringUtils.title, StringUtils.title, StringUtils.title);
    }
}
