package com.belvovio.comparison.internal.imaging.core.properties;

import com.belvovio.comparison.internal.imaging.core.dwfwhip.FormatException2;
import com.belvovio.comparison.internal.imaging.core.dwfwhip.ItemWriter;
import com.belvovio.comparison.internal.imaging.core.dwfwhip.KeyKind;
import com.belvovio.comparison.internal.imaging.core.dwfwhip.PropertyNode;
import com.belvovio.comparison.internal.imaging.core.dwfwhip.TextRecordData;
import com.belvovio.comparison.internal.imaging.core.dwfwhip.ValueComparer;
import com.belvovio.comparison.internal.imaging.core.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.imaging.runtime.collections.generic.Enumerator;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

/**
 * Document property collection.
 */
public class DocumentPropertyCollection implements ValueComparer {

    /**
     * Keeps collection property items.
     */
    private final ItemList<PropertyNode> items = new ItemList<PropertyNode>();

    /**
     * Creates document property collection.
     */
    DocumentPropertyCollection() {
    }

    /**
     * Checks collection has no child nodes.
     *
     * @return {@code true} if collection is empty.
     */
    @Override
    public final boolean isEmpty() {
        return size() <= 0;
    }

    /**
     * Gets a number of collection items.
     *
     * @return A number of collection items.
     */
    @Override
    public final int size() {
        return this.items.size();
    }

    /**
     * Gets a value indicating whether collection is read-only.
     *
     * @return {@code true} if collection is read-only.
     */
    @Override
    public final boolean isReadOnly() {
        // Always false. Every mutator below changes the backing list directly.
        return false;
    }

    /**
     * Gets the element at the specified index.
     *
     * @param index Index.
     * @return Property node.
     */
    public final PropertyNode itemAt(int index) {
        return items.get_Item(index);
    }

    /**
     * Sets the element at the specified index.
     *
     * @param index Index.
     * @param value Property node.
     */
    public final void setItemAt(int index, PropertyNode value) {
        items.set_Item(index, value);
    }

    /**
     * Reads child items from storage.
     *
     * @param reader Item reader.
     */
    @Override
    public final void readFrom(TextRecordData reader) {
        // Clearing happens before the accepts check. A reader that is turned away therefore leaves
        // the collection empty rather than holding items from an earlier read.
        items.clear();

        // accepts always returns true in this class. A subclass can override it to refuse a
        // reader, and the collection then stays empty.
        if (!accepts(reader)) {
            return;
        }

        reader.read(this);
    }

    /**
     * Creates new property item.
     *
     * @return Property item.
     */
    @Override
    public final PropertyNode createItem() {
        // Returns a fresh item on each call without adding it to the collection. The item
        // constructor is package-private, so code outside this package obtains items this way.
        return new DocumentPropertyItem();
    }

    /**
     * Writes item content to storage.
     *
     * @param writer Writer.
     */
    @Override
    public final void writeTo(ItemWriter writer) {
        // The collection record is written first. beginWrite runs after it and before the first
        // item, so an override can emit data between the two.
        writer.write(this);

        beginWrite((FormatException2) writer);

        Iterator<PropertyNode> item = items.iterator();
        try {
            while (item.hasNext()) {
                PropertyNode node = item.next();
                
                // Empty items are left out of the output. Positions in the written data therefore
                // need not match indexes in this collection.
                if (node.isEmpty()) {
                    continue;
                }
                
                node.writeTo(writer);
            }
        }
        finally {
            // Disposal sits in finally so the iterator is released even when an item's writeTo
            // throws.
            if (TypeUtils.isInstance(item, Disposable.class)) {
                ((Disposable) item).dispose();
            }
        }
    }

    /**
     * Returns an iterator over the elements in this list.
     *
     * @return Iterator.
     */
    @Override
    public final Enumerator<PropertyNode> iterator() {
        return items.iterator();
    }

    /**
     * Removes all of the elements from this list. The list will be empty after this call returns.
     */
    @Override
    public final void clear() {
        items.clear();
    }

    /**
     * Removes the element at the specified position in this list.
     *
     * @param index Index.
     */
    @Override
    public final void removeAt(int index) {
        items.removeAt(index);
    }

    /**
     * Returns index of the specified element in collection.
     *
     * @param value Property node.
     * @return Index or {@code -1} if property node was not found.
     */
    public int indexOf(PropertyNode value) {
        return items.indexOfItem(value);
    }

    /**
     * Inserts the specified element at the specified position in this list.
     *
     * @param index Index.
     * @param value Property node.
     */
    public void insert(int index, PropertyNode value) {
        items.insertItem(index, value);
    }

    /**
     * Adds property item to collection.
     *
     * @param value Property node.
     */
    public void add(PropertyNode value) {
        items.addItem(value);
    }

    /**
     * Checks whether collection contains property item.
     *
     * @param value Property node.
     * @return {@code true} if node is a part of the collection.
     */
    public boolean contains(PropertyNode value) {
        return items.containsItem(value);
    }

    /**
     * Copies the elements of the collection to an Array, starting at a particular Array index.
     *
     * @param array      Array.
     * @param arrayIndex Array index.
     */
    public void copyTo(PropertyNode[] array, int arrayIndex) {
        items.copyToTArray(array, arrayIndex);
    }

    /**
     * Removes property item from collection.
     *
     * @param item Property node.
     * @return {@code true} if item was successfully removed from collection.
     */
    public boolean remove(PropertyNode item) {
        return items.removeItem(item);
    }

    /**
     * Checks whether key kind is supported by collection.
     *
     * @param kind Key kind.
     * @return {@code true} if key kind is supported.
     */
    protected boolean accepts(KeyKind kind) {
        return true;
    }

    /**
     * Fires before document write event.
     *
     * @param writer Writer.
     */
    protected void beginWrite(FormatException2 writer) {
    }

    /**
     * The Object-typed members forward to the typed ones. An argument that is not a PropertyNode
     * throws ClassCastException, while null passes the cast unchanged.
     */
    @Override
    public void set_Item(int index, Object value) {
        setItemAt(index, (PropertyNode) value);
    }

    @Override
    public Object get_Item(int index) {
        return itemAt(index);
    }

    @Override
    public void insertItem(int index, Object value) {
        insert(index, (PropertyNode) value);
    }

    @Override
    public int indexOfItem(Object value) {
        return indexOf((PropertyNode) value);
    }

    @Override
    public boolean removeItem(Object item) {
        return remove((PropertyNode) item);
    }

    @Override
    public void copyToTArray(Object[] array, int arrayIndex) {
        // The cast needs an array whose runtime type is PropertyNode[] or a subtype. A plain
        // Object[] throws ClassCastException even if every element is a node.
        copyTo((PropertyNode[]) array, arrayIndex);
    }

    @Override
    public boolean containsItem(Object value) {
        return contains((PropertyNode) value);
    }

    @Override
    public void addItem(Object value) {
        add((PropertyNode) value);
    }
}
