/*
 * NodeList2 is a list of WhipShapeCollection nodes backed by an ItemList and tied to one owner
 * document. The owner matters only to createNode, which builds a DwfResourceFactory for that owner
 * without adding it to the list. Typed methods such as addNode and getNode delegate straight to
 * the ItemList. The Object-typed WhipNodeCollection methods cast their arguments and forward to
 * the typed ones. visitChildren walks the list, skips empty nodes and disposes the iterator
 * afterwards.
 */
package com.belvovio.comparison.internal.c.a.cd.f.tree;

import com.belvovio.comparison.internal.bundled.engine.drawing.core.dwfwhip.WhipDocument;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipNodeCollection;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipNodeVisitor;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipShapeCollection;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipVisitor;
import com.belvovio.comparison.internal.bundled.engine.drawing.core.runtime.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.bundled.engine.drawing.common.collections.generic.ItemIterator;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

/// <summary>
/// Represents a list of nodes that belong to a document.
/// </summary>
class NodeList2 implements WhipNodeCollection {
    /// <summary>
    /// Internal list.
    /// </summary>
    private final ItemList<WhipShapeCollection> items = new ItemList<WhipShapeCollection>();

    /**
     * Set once from the constructor through a private setter, so a list never changes owner.
     */
    private WhipDocument owner;

    NodeList2(WhipDocument owner) {
        this.setOwner(owner);
    }

    /**
     * Tracks the backing list directly, so it turns true again after clear or after the last
     * removal.
     */
    @Override
    public final boolean isEmpty() {
        return size() <= 0;
    }

    public final WhipDocument getOwner() {
        return owner;
    }

    private void setOwner(WhipDocument value) {
        owner = value;
    }

    @Override
    public final int size() {
        return items.size();
    }

    /// <summary>
    /// Gets a value indicating whether the collection is read-only. Returns false.
    /// </summary>
    @Override
    public final boolean isReadOnly() {
        return false;
    }

    public final WhipShapeCollection getNode(int index) {
        return items.get_Item(index);
    }

    public final void setNode(int index, WhipShapeCollection value) {
        items.set_Item(index, value);
    }

    @Override
    public final void visit(WhipVisitor visitor) {
        items.clear();
        visitor.visit(this);
    }

    @Override
    public final WhipShapeCollection createNode() {
        // The returned node is not in the list yet; a caller that wants it kept must follow with
        // addNode or addItem.
        return new DwfResourceFactory(getOwner());
    }

    @Override
    public final void visitChildren(WhipNodeVisitor visitor) {
        // Nodes are visited in list order, and the finally block releases a Disposable iterator
        // whether the loop ends normally or a visitor throws.
        Iterator iterator = items.iterator();
        try {
            while (iterator.hasNext()) {
                WhipShapeCollection s = (WhipShapeCollection) iterator.next();
                // Empty nodes get no call, so for a list holding a, an empty b, and c, only a and
                // c reach visitChildren.
                if (s.isEmpty()) {
                    continue;
                }
                s.visitChildren(visitor);
            }
        } finally {
            // the iterator may hold resources that have to be released
            if (TypeUtils.tryCast(iterator, Disposable.class) != null) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    @Override
    public final ItemIterator<WhipShapeCollection> iterator() {
        return items.iterator();
    }

    public final void addNode(WhipShapeCollection item) {
        items.addItem(item);
    }

    @Override
    public final void clear() {
        items.clear();
    }

    public final boolean containsNode(WhipShapeCollection item) {
        return items.containsItem(item);
    }

    public final void copyToArray(WhipShapeCollection[] array, int arrayIndex) {
        items.copyToTArray(array, arrayIndex);
    }

    public final boolean removeNode(WhipShapeCollection item) {
        return items.removeItem(item);
    }

    public final int indexOfNode(WhipShapeCollection item) {
        return items.indexOf(item);
    }

    public final void insertNode(int index, WhipShapeCollection item) {
        items.insertItem(index, item);
    }

    @Override
    public final void removeAt(int index) {
        items.removeAt(index);
    }

    /**
     * The Object-typed overrides below cast and then forward to the typed methods, so an argument
     * that is not a WhipShapeCollection throws ClassCastException before the list is touched.
     */
    @Override
    public void set_Item(int i, Object value) {
        setNode(i, (WhipShapeCollection) value);
    }

    @Override
    public Object get_Item(int i) {
        return getNode(i);
    }

    @Override
    public void insertItem(int i, Object value) {
        insertNode(i, (WhipShapeCollection) value);
    }

    @Override
    public int indexOfItem(Object item) {
        return indexOfNode((WhipShapeCollection) item);
    }

    @Override
    public boolean removeItem(Object item) {
        return removeNode((WhipShapeCollection) item);
    }

    @Override
    public void copyToTArray(Object[] array, int arrayIndex) {
        // The array itself is cast, so its runtime type matters: new WhipShapeCollection[3]
        // passes, while new Object[3] throws ClassCastException even when it is empty.
        copyToArray((WhipShapeCollection[]) array, arrayIndex);
    }

    @Override
    public boolean containsItem(Object item) {
        return containsNode((WhipShapeCollection) item);
    }

    @Override
    public void addItem(Object item) {
        addNode((WhipShapeCollection) item);
    }
}
