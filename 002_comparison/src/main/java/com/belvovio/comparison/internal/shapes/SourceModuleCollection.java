package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.model.shapes.collections.generic.ItemEnumerator;
import com.belvovio.comparison.internal.core.model.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.model.shapes.collections.ItemIterator;

import java.util.Iterator;

/**
 * Represents a collection of source modules ({@link SourceModule}).
 */
public final class SourceModuleCollection implements ISourceModuleCollection {
    private final ItemList<ISourceModule> items;
    private final SourceModuleParent parent;

    SourceModuleCollection(SourceModuleParent vbaProject) {
        items = new ItemList<ISourceModule>();
        parent = vbaProject;
    }

    /**
     * Gets the number of elements contained in the {@link SourceModuleCollection }.
     *
     * @return Returns the number of elements contained in the {@link SourceModuleCollection }.
     */
    @Override
    public int size() {
        return items.size();
    }

    /**
     * Modules are appended as given, with no null or duplicate check, and the index order follows
     * insertion.
     */
    void addModule(ISourceModule module) {
        items.addItem(module);
    }

    /**
     * Gets the {@link ISourceModule} at the specified index.
     *
     * @param index The zero-based index of the {@link ISourceModule} to get.
     * @return Returns the module.
     */
    @Override
    public ISourceModule getModule(int index) {
        // Indexes are zero-based. Out-of-range handling is left to the underlying list.
        return items.get_Item(index);
    }

    /**
     * Returns an enumerator that iterates through the {@link SourceModuleCollection}.
     *
     * @return Returns an enumerator that iterates through the {@link SourceModuleCollection}.
     */
    @Override
    public ItemEnumerator<ISourceModule> getItemEnumerator() {
        return items.getIterator();
    }

    /**
     * Gets a value indicating whether access to the collection is synchronized (thread-safe).
     *
     * @return Always false.
     */
    @Override
    public boolean isSynchronized() {
        // No locking is done anywhere in this class. Callers that share a collection across
        // threads must synchronize externally.
        return false;
    }

    @Override
    public Object getSyncRoot() {
        // The collection itself serves as the lock object for callers that synchronize on it.
        return this;
    }

    @Override
    public ItemIterator getEnumerator() {
        return getItemEnumerator();
    }

    /**
     * This method and getEnumerator both delegate to getItemEnumerator, so all iteration walks the
     * same list.
     */
    @Override
    public Iterator iterator() {
        return getItemEnumerator();
    }
}
