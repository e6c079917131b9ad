package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.components.common.runtime.collections.GenericEnumerable;
import com.belvovio.comparison.internal.components.common.runtime.collections.GenericEnumerator;
import com.belvovio.comparison.internal.components.common.runtime.collections.GenericList;
import com.belvovio.comparison.internal.components.common.runtime.core.lang.Operators;
import com.belvovio.comparison.internal.components.common.runtime.core.system.Disposable;

import java.util.Iterator;

/**
 * List of EqualityBase items. Item listeners are told after each add, and clear listeners after
 * each clear.
 */
public class ObservableList implements GenericEnumerable {
    ItemListenerList itemListeners;
    FontTableList helper;
    ClearListenerList clearListeners;
    private GenericList items = new GenericList();

    ObservableList() {
        this.itemListeners = new ItemListenerList();
        this.helper = new FontTableList();
        this.clearListeners = new ClearListenerList();
    }

    /// <summary>
    /// Adds an item to the collection.
    /// </summary>
    /// <param name="item">The object to add to the collection.</param>
    public final void add(EqualityBase item) {
        items.addItem(item);
        // Runs after the item is stored, so listeners already see it in the list.
        notifyAdded(item);
    }

    /// <summary>
    /// Removes all items from the collection.
    /// </summary>
    public final void clear() {
        items.clear();
        // Listeners are told only after the list is empty.
        notifyCleared();
    }

    /// <summary>
    /// Gets the number of elements contained in the collection.
    /// </summary>
    public final int size() {
        return items.size();
    }

    /// <summary>
    /// Determines whether the collection contains a specific value.
    /// </summary>
    /// <param name="item">The object to locate in the collection.</param>
    /// <returns>true if item is found in the collection; otherwise, false.</returns>
    public final boolean contains(EqualityBase item) {
        // Compares using each stored item's equals with the argument. The enumerator is disposed
        // even when equals throws.
        Iterator iter = items.getEnumerator();
        try {
            while (iter.hasNext()) {
                if (((EqualityBase) iter.next()).equals(item)) {
                    return true;
                }
            }
        } finally {
            if (Operators.is(iter, Disposable.class)) {
                ((Disposable) iter).dispose();
            }
        }

        return false;
    }

    /// <summary>
    /// Returns an enumerator that iterates through the collection.
    /// </summary>
    @Override
    public final GenericEnumerator getEnumerator() {
        return items.getEnumerator();
    }

    /// <summary>
    /// Notifies the observers that a new item has been added to the collection.
    /// </summary>
    /// <param name="value">The added item.</param>
    private void notifyAdded(EqualityBase value) {
        // Each item listener is cast to ObjectVisitor and called with this list and the added
        // item. A null or empty listener list skips the loop.
        if (this.itemListeners != null && this.itemListeners.size() != 0) {
            Iterator iterator = this.itemListeners.iterator();
            while (iterator.hasNext()) {
                ((ObjectVisitor) iterator.next()).visit(this, new ItemEventArgs(value));
            }
        }
    }

    /// <summary>
    /// Notifies the observers that the collection has been cleared.
    /// </summary>
    private void notifyCleared() {
        // Clear listeners are cast to ObjectConsumer and receive this list.
        if (this.clearListeners != null && this.clearListeners.size() != 0) {
            Iterator iterator = this.clearListeners.iterator();
            while (iterator.hasNext()) {
                ((ObjectConsumer) iterator.next()).accept(this);
            }
        }
    }

    @Override
    public Iterator iterator() {
        return getEnumerator();
    }
}
