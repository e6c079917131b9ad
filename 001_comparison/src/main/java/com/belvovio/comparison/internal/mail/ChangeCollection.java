package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.collections.dictionary.EmptyList;
import com.belvovio.comparison.internal.collections.dictionary.IItemCollection;
import com.belvovio.comparison.internal.collections.dictionary.IResettableIterator;

/**
 * Represents a collection of {@link ChangeEntry} items.
 */
@com.belvovio.comparison.internal.mail.runtime.common.Ported
public class ChangeCollection implements IItemCollection {
    /**
     * The stored entries.
     */
    private final EmptyList<ChangeEntry> items;

    /**
     * Initializes a new instance of the {@link ChangeCollection} class.
     */
    public ChangeCollection() {
        this.items = new EmptyList<ChangeEntry>();
    }

    /**
     * Adds an entry to the collection.
     */
    public final void addEntry(ChangeEntry item) {
        // Only one entry of a media type stays selected.
        if (item.isSelected()) {
            for (ChangeEntry x : items) {
                if (MediaType2.sameKind(x.getMediaType(),
                    item.getMediaType())) {
                    x.setSelected(false);
                }
            }
        }

        items.addItem(item);
    }

    /**
     * Inserts an element into the collection at the specified index.
     *
     * @param item An object to insert into the collection.
     */
    public final void insertEntry(int index, ChangeEntry item) {
        if (item.isSelected()) {
            for (ChangeEntry x : items) {
                if (MediaType2.sameKind(x.getMediaType(),
                    item.getMediaType())) {
                    x.setSelected(false);
                }
            }
        }

        items.insertItem(index, item);
    }

    /**
     * Gets the {@link ChangeEntry} at the specified index.
     */
    public final ChangeEntry getEntry(int index) {
        return items.get_Item(index);
    }

    /**
     * Sets the {@link ChangeEntry} at the specified index.
     */
    public final void setEntry(int index, ChangeEntry value) {
        if (value.isSelected()) {
            for (ChangeEntry x : items) {
                if (MediaType2.sameKind(x.getMediaType(), value.getMediaType())) {
                    x.setSelected(false);
                }
            }
        }

        items.set_Item(index, value);
    }

    /**
     * Determines whether the collection contains {@code item}.
     *
     * @param item The object to locate in the collection.
     * @return true if item is found in the collection; otherwise, false.
     */
    public final boolean containsEntry(ChangeEntry item) {
        return items.containsItem(item);
    }

    /**
     * Removes all items from the collection.
     */
    @Override
    public final void clear() {
        items.clear();
    }

    /**
     * Determines the index of a specific item in the collection.
     *
     * @param item The object to locate in the collection.
     * @return The index of item if found in the list; otherwise, -1.
     */
    public final int indexOfEntry(ChangeEntry item) {
        return items.indexOf(item);
    }

    /**
     * Removes the first occurrence of a specific object from the collection.
     *
     * @param item The object to remove from the collection.
     * @return true if item was successfully removed from the collection; otherwise, false. This method also returns false if
     * item is not found in the original collection.
     */
    public final boolean removeEntry(ChangeEntry item) {
        return items.removeItem(item);
    }

    /**
     * Removes the element at the specified index of the collection.
     */
    @Override
    public final void removeAt(int position) {
        items.removeAt(position);
    }

    /**
     * Gets a value indicating whether the collection is read-only.
     *
     * @return true if read-only; otherwise, false.
     */
    @Override
    public final boolean isReadOnly() {
        return items.isReadOnly();
    }

    /**
     * Copies the {@link ChangeEntry} elements of the {@link ChangeCollection} to an array, starting at a particular array index.
     *
     * @param array The destination array.
     * @param index The zero-based index in {@code array} at which copying begins.
     */
    public final void copyEntries(ChangeEntry[] array, int index) {
        items.copyToTArray(array, index);
    }

    /**
     * Gets the number of elements contained in the collection.
     *
     * @return The number of elements contained in the collection.
     */
    @Override
    public final int size() {
        return items.size();
    }

    /**
     * Returns an enumerator that iterates through the collection.
     *
     * @return A {@link IResettableIterator} that can be used to iterate through the collection.
     */
    @Override
    public final IResettableIterator<ChangeEntry> iterator() {
        return items.iterator();
    }

    public void addTyped(ChangeEntry item) {
        addEntry(item);
    }

    public boolean removeTyped(ChangeEntry item) {
        return removeEntry(item);
    }

    public void insertTyped(int index, ChangeEntry item) {
        insertEntry(index, item);
    }

    public int indexOfTyped(ChangeEntry item) {
        return indexOfEntry(item);
    }

    public boolean containsTyped(ChangeEntry item) {
        return containsEntry(item);
    }

    public void copyToTyped(ChangeEntry[] array, int index) {
        copyEntries(array, index);
    }

    @Override
    public void set_Item(int index, Object value) {
        setEntry(index, (ChangeEntry) value);
    }

    @Override
    public Object get_Item(int index) {
        return getEntry(index);
    }

    @Override
    public void insertItem(int index, Object item) {
        insertTyped(index, (ChangeEntry) item);
    }

    @Override
    public int indexOfItem(Object item) {
        return indexOfTyped((ChangeEntry) item);
    }

    @Override
    public boolean removeItem(Object item) {
        return removeTyped((ChangeEntry) item);
    }

    @Override
    public void copyToTArray(Object[] array, int index) {
        copyToTyped((ChangeEntry[]) array, index);
    }

    @Override
    public boolean containsItem(Object item) {
        return containsTyped((ChangeEntry) item);
    }

    @Override
    public void addItem(Object item) {
        addTyped((ChangeEntry) item);
    }


}
