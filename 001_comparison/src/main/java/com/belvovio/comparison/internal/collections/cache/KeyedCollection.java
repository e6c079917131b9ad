package com.belvovio.comparison.internal.collections.cache;

import com.belvovio.comparison.internal.ported.dotnet.system.collections.generic.AccessorAnnotation;
import com.belvovio.comparison.internal.ported.dotnet.system.collections.generic.Dictionary2;
import com.belvovio.comparison.internal.ported.dotnet.system.collections.generic.Enumerator;
import com.belvovio.comparison.internal.ported.dotnet.system.collections.generic.TextRecordData;
import com.belvovio.comparison.internal.core.net.system.lang.ArgumentException3;
import com.belvovio.comparison.internal.core.net.system.lang.ArgumentNullException2;
import com.belvovio.comparison.internal.core.net.system.lang.KeyNotFoundException2;
import com.belvovio.comparison.internal.ported.dotnet.system.runtime.core.Marker;

/**
 * Provides the abstract base class for a collection whose keys are embedded in
 * the values.
 */
@Marker
public abstract class KeyedCollection<TKey, TItem> extends SyncListWrapper<TItem> {
    /**
     * Null until the threshold is passed (or from the start when the limit is 0). Once built, it
     * is kept in step with the list on every insert, remove, replace and clear.
     */
    private Dictionary2<TKey, TItem> index;
    private TextRecordData<TKey> comparer;
    /**
     * -1 never builds the dictionary; 0 builds it at once; any other value builds it when size
     * exceeds it, e.g. limit 2 builds it on the third insert.
     */
    private int threshold;

    /**
     * Initializes a new instance of the KeyedCollection class.
     */
    protected KeyedCollection() {
        // A limit of 0 means the dictionary exists from the start.
        this(null, 0);
    }

    /**
     * Initializes a new instance of the KeyedCollection class that
     * uses the specified key comparer.
     * 
     * @param keyComparer
     *            The comparer to use when comparing keys, or null to use the
     *            default comparer.
     * @param limit
     *            The number of elements that the KeyedCollection can contain before
     *            storage of keyed items switches from a List to a Dictionary
     *            representation; -1 never creates the dictionary.
     */
    protected KeyedCollection(TextRecordData<TKey> keyComparer, int limit) {
        if (keyComparer != null) {
            comparer = keyComparer;
        } else {
            comparer = new AccessorAnnotation.DefaultComparer<TKey>();
        }
        threshold = limit;
        // Only a limit of 0 creates the dictionary here; other limits defer it to insertItem.
        if (limit == 0) {
            index = new Dictionary2<TKey, TItem>(comparer);
        }
    }

    /**
     * Linear scan from the last item back to the first, used while no dictionary exists; returns
     * -1 when no key matches.
     */
    private int indexOfKey(TKey key) {
        int size = size();
        for (int i = (int) (size - 1); i >= 0; i--) {
            TKey k = getKeyForItem(super.get_Item(i));
            TKey residKey = k;
            if (comparer.equalsT(key, residKey)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Gets the element at the specified index. When the keys are integers, the
     * index is used as a key.
     * 
     * @param index The zero-based index of the element to get. 
     * @return The element at the specified index.
     */
    @Override
    public TItem get_Item(int index) {
        // With no dictionary, or an empty one, the argument is a position.
        if (this.index == null || this.index.getKeys().size() <= 0) {
            return super.get_Item(index);
        }
        Enumerator enumerator = this.index.getKeys().keyEnumerator();
        // If the first dictionary key is an Integer, the argument is looked up as a key instead.
        // For example, with keys 10 and 20, get_Item(0) looks for key 0, not the first element.
        if (!enumerator.hasNext() || !(enumerator.next() instanceof Integer)) {
            return super.get_Item(index);
        }
        // The cast to TKey selects the key overload rather than recursing into this method.
        return (get_Item(((TKey) (Object) Integer.valueOf(index))));
    }

    /**
     * Gets the element with the specified key.
     * 
     * @param key The key of the element to get.
     * @return The element with the specified key.
     */
    public TItem get_Item(TKey key) {
        // With a dictionary, the missing-key behaviour is Dictionary2's; otherwise a failed scan
        // throws KeyNotFoundException2.
        if (index != null) {
            return index.get_Item(key);
        }
        int residIndex = indexOfKey(key);
        if (residIndex >= 0) {
            return (super.get_Item(residIndex));
        }
        throw new KeyNotFoundException2();
    }

    /**
     * Removes all elements from the KeyedCollection.
     */

    @Override
    public void clear() {
        // The dictionary is emptied but kept, so it stays in use after clear.
        if (index != null) {
            index.clear();
        }
        super.clear();
    }

    /**
     * When implemented in a derived class, extracts the key from the specified
     * element.
     * 
     * @param item the element from which to extract the key; 
     * @return The key for the specified element.
     */
    protected abstract TKey getKeyForItem(TItem item);

    /**
     * Inserts an element into the KeyedCollection at the specified index.
     * 
     * @param index The zero-based index at which item should be inserted.
     * @param item The object to insert.
     */

    @Override
    public void insertItem(int index, TItem item) {
        // A null key is rejected before anything is changed.
        TKey key = (TKey) getKeyForItem(item);
        if ((TKey) key == null) {
            throw new ArgumentNullException2("GetKeyForItem(item)");
        }
        // Duplicates are rejected before the list is touched, so a failed insert leaves both the
        // list and the dictionary unchanged.
        if (this.index != null && this.index.containsKey(key)) {
            throw new ArgumentException3("An element with the same key already exists in the dictionary.");
        } else if (this.index == null) {
            int i = 0;
            for (i = 0; i < size(); i++) {
                if (comparer.equalsT(key, getKeyForItem(super.get_Item(i)))) {
                    throw new ArgumentException3("An element with the same key already exists in the dictionary.");
                }
            }
        }
        super.insertItem(index, item);
        if (this.index != null) {
            this.index.addItem(key, item);
        } else if (threshold != -1 && size() > threshold) {
            this.index = new Dictionary2<TKey, TItem>(comparer);
            int i = 0;
            for (i = 0; i < size(); i++) {
                TItem item1 = super.get_Item(i);
                this.index.addItem(getKeyForItem(item1), item1);
            }
        }
    }

    /**
     * Removes the element at the specified index of the KeyedCollection.
     * 
     * @param index The zero-based index of the element to remove.
     */

    @Override
    public void removeAt(int index) {
        if (this.index != null) {
            // The key is read before super.removeAt, while the item is still in the list.
            TKey key = getKeyForItem(super.get_Item(index));
            this.index.removeItemByKey(key);
        }
        super.removeAt(index);
    }

    /**
     * Replaces the element at the specified index.
     * 
     * @param index The zero-based index of the element to replace.
     * @param item The new value for the element at the specified index.
     */

    @Override
    public void setItem(int index, TItem item) {
        if (this.index != null) {
            TItem oldItem = super.get_Item(index);
            TKey oldKey = getKeyForItem(oldItem);
            TKey newKey = getKeyForItem(item);
            // The old key is removed before the new one is added, so replacing an item with one of
            // the same key does not clash.
            this.index.removeItemByKey(oldKey);
            try {
                this.index.addItem(newKey, item);
            } catch (RuntimeException e) {
                this.index.addItem(oldKey, oldItem);
                throw e;
            }
        } else {
            int residIndex = indexOfKey(getKeyForItem(item));
            if (residIndex >= 0 && residIndex != index) {
                throw new ArgumentException3("An element with the same key already exists in the dictionary.");
            }
        }
        super.setItem(index, item);
    }
}
