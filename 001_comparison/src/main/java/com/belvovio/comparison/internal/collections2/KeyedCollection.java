/*
 * Keeps a list whose items must have distinct keys, taken from the subclass through getKeyForItem,
 * and fetches items by position or by key. Without keyMap, key lookups scan the list from the end.
 * Once keyMap exists it holds every item, and insertItem, removeAt, replaceAt and clear keep it in
 * step. SynchronizedList sends addItem, set_Item and removeItem through these overrides, so they
 * see every change made through the list methods.
 */
package com.belvovio.comparison.internal.collections2;

import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.common.lib.imaging.ported.collections.generic.EqualityComparer;
import com.belvovio.comparison.internal.common.lib.imaging.ported.collections.generic.ItemIterator;
import com.belvovio.comparison.internal.common.lib.imaging.system.comparers.Comparers;
import com.belvovio.comparison.internal.common.lib.imaging.system.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.common.lib.imaging.system.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.common.lib.imaging.system.exceptions.collections.generic.KeyNotFoundException;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;

@CadSerializable
public abstract class KeyedCollection<TKey, TItem> extends SynchronizedList<TItem> {

    /**
     * Stays null until the list first grows past keyThreshold; clear empties it but never sets it
     * back to null.
     */
    private Dictionary2<TKey, TItem> keyMap;
    private EqualityComparer<TKey> keyComparer;
    /**
     * 0 builds the map in the constructor, -1 never builds it, and any other value builds it once
     * size() exceeds that value.
     */
    private int keyThreshold;

    protected KeyedCollection() {
        this(null, 0);
    }

    protected KeyedCollection(EqualityComparer<TKey> comparer,
                              int dictionaryCreationThreshold) {
        super();

        if (comparer != null) {
            this.keyComparer = comparer;
        } else {
            this.keyComparer = new Comparers.DefaultComparer<>();
        }

        this.keyThreshold = dictionaryCreationThreshold;

        if (dictionaryCreationThreshold == 0) {
            keyMap = new Dictionary2<TKey, TItem>(this.keyComparer);
        }
    }

    private int findIndex(TKey key) {
        for (int i = size() - 1; i >= 0; i--) {
            Object o = getKeyForItem(super.get_Item(i));
            if (keyComparer.equalsT(key, (TKey) o))
                return i;
        }

        return -1;
    }

    @Override
    public TItem get_Item(int index) {
        // When the map's first key is an Integer, the index is used as a key: with items keyed 10
        // and 20, get_Item(10) returns the item keyed 10, and get_Item(0) fails because no item
        // has key 0.
        if (keyMap != null && keyMap.getKeys().size() > 0) {
            ItemIterator keys = keyMap.getKeys().iterator();
            if (keys.hasNext() && keys.next() instanceof Integer) {
                return getByKey((TKey) (Object) index); // TKey is integer
            }
            return super.get_Item(index);
        } else {
            return super.get_Item(index);
        }
    }

    public TItem getByKey(TKey key) {
        if (keyMap != null) {

            Object item = keyMap.get_Item(key);
            if (item == null)
                throw new KeyNotFoundException();
            else
                return (TItem) item;
        } else {
            int index = findIndex(key);
            if (index >= 0) {
                return super.get_Item(index);
            }
        }

        throw new KeyNotFoundException();
    }

    @Override
    public void clear() {
        if (keyMap != null) {
            keyMap.clear();
        }

        super.clear();
    }

    protected abstract TKey getKeyForItem(TItem item);

    @Override
    public void insertItem(int index, TItem item) {
        // The key checks run before the list changes, so a null or duplicate key leaves the
        // collection untouched.
        Object key = getKeyForItem(item);

        if (key == null) {
            throw new ArgumentNullException2("GetKeyForItem(item)");
        }

        if (keyMap != null && keyMap.containsKey((TKey) key)) {
            throw new ArgumentException2("An element with the same key already exists in the dictionary.");
        }

        if (keyMap == null) {
            for (int i = 0; i < size(); i++) {
                if (keyComparer.equalsT((TKey) key, getKeyForItem(super.get_Item(i)))) {
                    throw new ArgumentException2("An element with the same key already exists in the dictionary.");
                }
            }
        }

        super.insertItem(index, item);

        if (keyMap != null) {
            keyMap.addItem((TKey) key, item);
        } else if (keyThreshold != -1 && size() > keyThreshold) {
            keyMap = new Dictionary2<TKey, TItem>(keyComparer);

            for (int i = 0; i < size(); i++) {
                Object value = super.get_Item(i);
                keyMap.addItem(getKeyForItem((TItem) value), (TItem) value);
            }
        }
    }

    @Override
    public void removeAt(int index) {
        if (keyMap != null) {
            Object key = getKeyForItem(super.get_Item(index));
            keyMap.removeItemByKey((TKey) key);
        }

        super.removeAt(index); // Must come last, as GetKeyForItem is called in this class
    }

    @Override
    public void replaceAt(int index, TItem item) {
        if (keyMap != null) {
            TItem oldItem = super.get_Item(index);
            TKey oldKey = getKeyForItem(oldItem);
            // The old key is removed first so that a replacement with the same key does not
            // collide with itself.
            keyMap.removeItemByKey(oldKey);
            try {
                keyMap.addItem(getKeyForItem(item), item);
            } catch (RuntimeException e) {
                keyMap.addItem(oldKey, oldItem);
                throw e;
            }
        } else {
            int position = findIndex(getKeyForItem(item));
            // A match at the index being replaced is allowed, since that item is about to be
            // overwritten.
            if (position >= 0 && position != index) {
                throw new ArgumentException2("An element with the same key already exists in the dictionary.");
            }
        }

        super.replaceAt(index, item); // Must come last, as GetKeyForItem is called in this class
    }
}
