package com.belvovio.comparison.internal.imaging.core.properties;

import com.belvovio.comparison.internal.imaging.core.dwfwhip.GroupItemNode;
import com.belvovio.comparison.internal.imaging.core.dwfwhip.GroupNode;
import com.belvovio.comparison.internal.imaging.core.dwfwhip.ItemWriter;
import com.belvovio.comparison.internal.imaging.core.dwfwhip.TextRecordData;
import com.belvovio.comparison.internal.imaging.core.metadata.Aligned;
import com.belvovio.comparison.internal.imaging.core.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.imaging.runtime.collections.generic.Enumerator;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

/**
 * Group containing document property items.
 */
class PropertyGroup implements GroupNode {

    private final ItemList<GroupItemNode> items = new ItemList<GroupItemNode>();
    /**
     * Holds the group name. It is reached only through getAlignment and setAlignment, and readFrom
     * and writeTo pass it on as Aligned.
     */
    private String name;

    /**
     * Checks whether node is empty.
     *
     * @return {@code true} if node is empty.
     */
    @Override
    public final boolean isEmpty() {
        // A group counts as empty when it has no name or no items. Either condition keeps
        // PropertyGroupList.writeTo from writing it.
        return StringUtils.isNullOrEmpty(getAlignment())
            || size() <= 0;
    }

    /**
     * Gets a number of children child items.
     *
     * @return Number of children child items.
     */
    @Override
    public final int size() {
        return items.size();
    }

    /**
     * Gets group name.
     *
     * @return Group name.
     */
    @Override
    public final String getAlignment() {
        return this.name;
    }

    /**
     * Sets group name.
     *
     * @param value Group name.
     */
    @Override
    public final void setAlignment(String value) {
        this.name = value;
    }

    /**
     * Gets a value indicating whether collection is read-only.
     *
     * @return {@code true} if collection is read-only.
     */
    @Override
    public final boolean isReadOnly() {
        return false;
    }

    /**
     * Gets the element at the specified index.
     *
     * @param index Index.
     * @return Group item.
     */
    public final GroupItemNode itemAt(int index) {
        return items.get_Item(index);
    }

    /**
     * Sets the element at the specified index.
     *
     * @param index Index.
     * @param value Group items.
     */
    public final void setItemAt(int index, GroupItemNode value) {
        items.set_Item(index, value);
    }

    /**
     * Reads item content from storage.
     *
     * @param reader Reader.
     */
    @Override
    public final void readFrom(TextRecordData reader) {
        // Items are cleared before the accepts check, so a group the reader rejects ends up with
        // no items.
        items.clear();

        // The reader decides from the group name, seen as Aligned, whether it takes this group. A
        // null or empty name is passed on as it is.
        if (!reader.accepts((Aligned) TypeUtils.castTo(this, Aligned.class))) {
            return;
        }

        reader.read(this);
    }

    /**
     * Creates document property node.
     *
     * @return Document property item.
     */
    @Override
    public final GroupItemNode createItem() {
        // Returns a new item on each call without adding it to this group.
        return new GroupPropertyItem();
    }

    /**
     * Writes item to storage.
     *
     * @param writer Item writer.
     */
    @Override
    public final void writeTo(ItemWriter writer) {
        // There is no null check here, unlike DocumentPropertyItem.writeTo. A null writer throws
        // NullPointerException on this call.
        writer.write(this);
        // The name goes out after the group record and before any item.
        writer.write((Aligned) TypeUtils.castTo(this, Aligned.class));

        Iterator<GroupItemNode> iterator = items.iterator();
        try {
            while (iterator.hasNext()) {
                GroupItemNode item = iterator.next();

                // Empty items are skipped and never reach the writer.
                if (item.isEmpty()) {
                    continue;
                }

                item.writeTo(writer);
            }
        }
        finally {
            // Disposal sits in finally so the iterator is released even when an item's writeTo
            // throws.
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Returns an iterator over the elements in this list.
     *
     * @return Iterator.
     */
    @Override
    public final Enumerator<GroupItemNode> iterator() {
        return items.iterator();
    }

    /**
     * Adds item to collection.
     *
     * @param item Group item.
     */
    public final void add(GroupItemNode item) {
        items.addItem(item);
    }

    /**
     * Removes all of the elements from this list. The list will be empty after this call returns.
     */
    @Override
    public final void clear() {
        items.clear();
    }

    /**
     * Checks whether collection contains item.
     *
     * @param item Group item.
     * @return {@code true} if collection contains specified item.
     */
    public final boolean contains(GroupItemNode item) {
        return items.containsItem(item);
    }

    /**
     * Copies the elements of the collection to an Array, starting at a particular Array index.
     *
     * @param array      Array.
     * @param arrayIndex Array index.
     */
    public final void copyTo(GroupItemNode[] array, int arrayIndex) {
        items.copyToTArray(array, arrayIndex);
    }

    /**
     * Removes item from collection.
     *
     * @param item Group item.
     * @return {@code true} if item was successfully removed from collection.
     */
    public final boolean remove(GroupItemNode item) {
        return items.removeItem(item);
    }

    /**
     * Returns index of the specified element in collection.
     *
     * @param item Group item.
     * @return Index or {@code -1} if item was not found.
     */
    public final int indexOf(GroupItemNode item) {
        return items.indexOf(item);
    }

    /**
     * Inserts the specified element at the specified position in this list.
     *
     * @param index Index.
     * @param item  Group item.
     */
    public final void insert(int index, GroupItemNode item) {
        items.insertItem(index, item);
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
     * The Object-typed members forward to the typed ones. An argument that is not a GroupItemNode
     * throws ClassCastException, while null passes the cast.
     */
    @Override
    public void set_Item(int index, Object value) {
        setItemAt(index, (GroupItemNode) value);
    }

    @Override
    public Object get_Item(int index) {
        return itemAt(index);
    }

    @Override
    public void insertItem(int index, Object value) {
        insert(index, (GroupItemNode) value);
    }

    @Override
    public int indexOfItem(Object item) {
        return indexOf((GroupItemNode) item);
    }

    @Override
    public boolean removeItem(Object item) {
        return remove((GroupItemNode) item);
    }

    @Override
    public void copyToTArray(Object[] array, int arrayIndex) {
        // The array's runtime type must be GroupItemNode[] or a subtype, otherwise the cast throws
        // ClassCastException.
        copyTo((GroupItemNode[]) array, arrayIndex);
    }

    @Override
    public boolean containsItem(Object value) {
        return contains((GroupItemNode) value);
    }

    @Override
    public void addItem(Object value) {
        add((GroupItemNode) value);
    }
}
