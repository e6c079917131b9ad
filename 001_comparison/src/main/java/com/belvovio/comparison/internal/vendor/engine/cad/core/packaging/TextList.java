package com.belvovio.comparison.internal.vendor.engine.cad.core.packaging;

import com.belvovio.comparison.internal.vendor.engine.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipFrameSource;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipFrameVisitor;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipPath;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipPathCollection;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.vendor.engine.cad.system.collections.generic.ItemIterator;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

/**
 * Collection of text paths. The Object overloads cast to WhipPath, so any other type throws
 * ClassCastException.
 */
public class TextList implements WhipPathCollection {
    private final ItemList<WhipPath> items = new ItemList<WhipPath>();

    /**
     * Tests whether the path collection contains no values.
     */
    @Override
    public final boolean isEmpty() {
        // Reported as empty whenever the size is zero.
        return size() <= 0;
    }

    /**
     * Gets the count of values.
     */
    @Override
    public final int size() {
        return items.size();
    }

    /**
     * Tests for read-only.
     */
    @Override
    public final boolean isReadOnly() {
        return false;
    }

    /**
     * Gets an individual value.
     *
     * <param name="index">
     * The zero-based index.
     * </param>
     * <returns>The text path at the value's location.</returns>
     */
    public final WhipPath getTextItem(int index) {
        return items.get_Item(index);
    }

    /**
     * Sets an individual value.
     *
     * <param name="index">
     * The zero-based index.
     * </param>
     */
    public final void setTextItem(int index, WhipPath value) {
        items.set_Item(index, value);
    }

    /**
     * Clears the values and passes this collection to the given visitor.
     */
    @Override
    public final void accept(WhipFrameVisitor visitor) {
        // Clearing first makes each read replace the earlier contents instead of appending to
        // them.
        items.clear();
        visitor.visit(this);
    }

    /**
     * Creates a new empty text path.
     */
    @Override
    public final WhipPath createItem() {
        return new TextPath();
    }

    /**
     * Passes each value to the given source.
     */
    @Override
    public final void accept(WhipFrameSource visitor) {
        {
            Iterator<WhipPath> tempVar = items.iterator();
            try {
                while (tempVar.hasNext()) {
                    WhipPath item = tempVar.next();
                    item.accept(visitor);
                }
            } finally {
                // Runs even if an entry throws; disposes the iterator only when it supports
                // Disposable.
                if (TypeUtils.isInstance(tempVar, Disposable.class)) {
                    ((Disposable) tempVar).dispose();
                }
            }
        }
    }

    /**
     * Retrieves an iterator over the values.
     */
    @Override
    public final ItemIterator<WhipPath> iterator() {
        return items.iterator();
    }

    /**
     * Removes all values.
     */
    @Override
    public final void clear() {
        items.clear();
    }

    /**
     * Removes the value at the specified location.
     * <param name="index">
     * The zero-based index.
     * </param>
     */
    @Override
    public final void removeAt(int index) {
        items.removeAt(index);
    }

    /**
     * Determines the index of a specific value.
     * <param name="item">
     * The text path.
     * </param>
     * <returns>
     * The index of the text path, otherwise -1.
     * </returns>
     */
    public int indexOf(WhipPath item) {
        return items.indexOfItem(item);
    }

    /**
     * Inserts a value at the specified location.
     */
    public void insertAt(int index, WhipPath item) {
        items.insertItem(index, item);
    }

    /**
     * Add item to the list.
     * <param name="item">
     * The text path.
     * </param>
     */
    public void add(WhipPath item) {
        items.addItem(item);
    }

    /**
     * Determines whether the collection contains a value.
     * <param name="item">
     * The text path.
     * </param>
     * <returns>
     * True for a text path exists in a collection.
     * </returns>
     */
    public boolean contains(WhipPath item) {
        return items.containsItem(item);
    }

    /**
     * Copies all values into the array, starting at the given index.
     */
    public void copyTo(WhipPath[] array, int index) {
        items.copyToTArray(array, index);
    }

    /**
     * Removes the first occurrence of a value.
     */
    public boolean remove(WhipPath item) {
        return items.removeItem(item);
    }

    @Override
    public void set_Item(int index, Object item) {
        setTextItem(index, (WhipPath) item);
    }


    @Override
    public Object get_Item(int index) {
        return getTextItem(index);
    }


    @Override
    public void insertItem(int index, Object item) {
        insertAt(index, (WhipPath) item);
    }


    @Override
    public int indexOfItem(Object item) {
        return indexOf((WhipPath) item);
    }


    @Override
    public boolean removeItem(Object item) {
        return remove((WhipPath) item);
    }


    @Override
    public void copyToTArray(Object[] array, int index) {
        copyTo((WhipPath[]) array, index);
    }


    @Override
    public boolean containsItem(Object item) {
        return contains((WhipPath) item);
    }


    @Override
    public void addItem(Object item) {
        add((WhipPath) item);
    }
}
