package com.belvovio.comparison.internal.imaging.core.properties;

import com.belvovio.comparison.internal.imaging.core.dwfwhip.ColorScheme;
import com.belvovio.comparison.internal.imaging.core.dwfwhip.GroupNode;
import com.belvovio.comparison.internal.imaging.core.dwfwhip.ItemWriter;
import com.belvovio.comparison.internal.imaging.core.dwfwhip.TextRecordData;
import com.belvovio.comparison.internal.imaging.core.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.imaging.runtime.collections.generic.Enumerator;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

/**
 * Groups list.
 */
class PropertyGroupList implements ColorScheme {

    /**
     * Keeps collection group items.
     */
    private final ItemList<GroupNode> groups = new ItemList<GroupNode>();

    /**
     * Checks collection has no child groups.
     *
     * @return {@code true} if collection is empty.
     */
    @Override
    public final boolean isEmpty() {
        return size() <= 0;
    }

    /**
     * Gets a number of collection groups.
     *
     * @return A number of collection groups.
     */
    @Override
    public final int size() {
        return this.groups.size();
    }

    /**
     * Gets a value indicating whether collection is read-only.
     *
     * @return {@code true} if collection is read-only.
     */
    @Override
    public final boolean isReadOnly() {
        // Always false. All mutators act on the list directly.
        return false;
    }

    /**
     * Gets a child group at the specified index.
     *
     * @param index Index.
     * @return Group node.
     */
    public final GroupNode groupAt(int index) {
        return groups.get_Item(index);
    }

    /**
     * Sets a child group at the specified index.
     *
     * @param index Index.
     * @param value Group node.
     */
    public final void setGroupAt(int index, GroupNode value) {
        groups.set_Item(index, value);
    }

    /**
     * Reads child items from storage.
     *
     * @param reader Item reader.
     */
    @Override
    public final void readFrom(TextRecordData reader) {
        // Existing groups are dropped before reading. Unlike the other collections there is no
        // accepts check, so the reader is always asked to fill the list, and a null reader throws
        // NullPointerException.
        groups.clear();
        reader.read(this);
    }

    /**
     * Creates new group item.
     *
     * @return Property group item.
     */
    @Override
    public final GroupNode createGroup() {
        // Returns a new PropertyGroup on each call without adding it to the list.
        return new PropertyGroup();
    }

    /**
     * Writes item content to storage.
     *
     * @param writer Writer.
     */
    @Override
    public final void writeTo(ItemWriter writer) {
        // The list writes no record of its own, only its groups one after another.
        Iterator<GroupNode> iterator = groups.iterator();
        try {
            while (iterator.hasNext()) {
                GroupNode group = iterator.next();

                // Empty groups are skipped. For a PropertyGroup that means one with no name or no
                // items, so such groups never reach the writer.
                if (group.isEmpty()) {
                    continue;
                }

                group.writeTo(writer);
            }
        }
        finally {
            // Disposal sits in finally so the iterator is released even when a group's writeTo
            // throws.
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Gets an iterator over the elements in this list.
     *
     * @return Iterator.
     */
    @Override
    public final Enumerator<GroupNode> iterator() {
        return groups.iterator();
    }

    /**
     * Adds group to collection.
     *
     * @param item Group node.
     */
    public final void add(GroupNode item) {
        groups.addItem(item);
    }

    /**
     * Clears list.
     */
    @Override
    public final void clear() {
        groups.clear();
    }

    /**
     * Checks whether list contains group.
     *
     * @param item Group node.
     * @return {@code true} if list contains group.
     */
    public final boolean contains(GroupNode item) {
        return groups.containsItem(item);
    }

    /**
     * Copies the elements of the collection to an Array.
     *
     * @param array      Array.
     * @param arrayIndex Array index.
     */
    public final void copyTo(GroupNode[] array, int arrayIndex) {
        groups.copyToTArray(array, arrayIndex);
    }

    /**
     * Removes property group from collection.
     *
     * @param item Group node.
     * @return {@code true} if item was successfully removed from collection.
     */
    public final boolean remove(GroupNode item) {
        return groups.removeItem(item);
    }

    /**
     * Returns index of the specified element in collection.
     *
     * @param item Group node.
     * @return Index or {@code -1} if group was not found.
     */
    public final int indexOf(GroupNode item) {
        return groups.indexOf(item);
    }

    /**
     * Inserts the specified element at the specified position in this list.
     *
     * @param index Index.
     * @param item  Group node.
     */
    public final void insert(int index, GroupNode item) {
        groups.insertItem(index, item);
    }

    /**
     * Removes the element at the specified position in this list.
     *
     * @param index Index.
     */
    @Override
    public final void removeAt(int index) {
        groups.removeAt(index);
    }

    /**
     * The Object-typed members forward to the typed ones. They throw ClassCastException for any
     * argument that is not a GroupNode, while null passes the cast.
     */
    @Override
    public void set_Item(int index, Object value) {
        setGroupAt(index, (GroupNode) value);
    }

    @Override
    public Object get_Item(int index) {
        return groupAt(index);
    }

    @Override
    public void insertItem(int index, Object value) {
        insert(index, (GroupNode) value);
    }

    @Override
    public int indexOfItem(Object value) {
        return indexOf((GroupNode) value);
    }

    @Override
    public boolean removeItem(Object item) {
        return remove((GroupNode) item);
    }

    @Override
    public void copyToTArray(Object[] array, int arrayIndex) {
        // Needs an array whose runtime type is GroupNode[] or a subtype. A plain Object[] fails
        // the cast even when it holds only groups.
        copyTo((GroupNode[]) array, arrayIndex);
    }

    @Override
    public boolean containsItem(Object value) {
        return contains((GroupNode) value);
    }

    @Override
    public void addItem(Object value) {
        add((GroupNode) value);
    }
}
