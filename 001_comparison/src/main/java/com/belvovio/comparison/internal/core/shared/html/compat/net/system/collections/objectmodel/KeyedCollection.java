/*
 * Ordered list whose items each carry a key from getKeyForItem, with key uniqueness enforced on
 * insert and replace. Keys are found by a linear scan until keyIndex, a key-to-item map, exists:
 * it is built at construction when the threshold is 0, built from all items once the count passes
 * another threshold, and never built at -1. Inserts, removals, replacements and clear update both
 * list and map so they stay in step, and SynchronizedList routes addItem, set_Item and removeItem
 * through these overrides.
 */
package com.belvovio.comparison.internal.core.shared.html.compat.net.system.collections.objectmodel;

import com.belvovio.comparison.internal.core.shared.html.compat.net.system.ArgumentNullException;
import com.belvovio.comparison.internal.core.shared.html.compat.net.system.SourceMarker;
import com.belvovio.comparison.internal.core.shared.html.compat.net.system.UnsupportedTypeException;
import com.belvovio.comparison.internal.core.shared.html.compat.net.system.collections.generic.Comparers;
import com.belvovio.comparison.internal.core.shared.html.compat.net.system.collections.generic.EqualityComparer;
import com.belvovio.comparison.internal.core.shared.html.compat.net.system.collections.generic.ItemEnumerator;
import com.belvovio.comparison.internal.core.shared.html.compat.net.system.collections.generic.ItemMap;
import com.belvovio.comparison.internal.core.shared.html.compat.net.system.collections.generic.KeyNotFoundException;

@SourceMarker
public abstract class KeyedCollection<TKey, TItem> extends SynchronizedList<TItem> {
    private ItemMap<TKey, TItem> keyIndex;
    private EqualityComparer<TKey> keyComparer;
    /**
     * 0 builds the map at once, -1 never builds it, and any other value builds it when the item
     * count first exceeds that value.
     */
    private int threshold;

    protected KeyedCollection() {
        this(null, 0);
    }

    protected KeyedCollection(EqualityComparer<TKey> comparer, int dictionaryCreationThreshold) {
        if (comparer != null) {
            keyComparer = comparer;
        } else {
            // Without a comparer the default one is used, and the same comparer serves both the
            // linear scans and the map.
            keyComparer = new Comparers.DefaultComparer<TKey>();
        }

        threshold = dictionaryCreationThreshold;
        if (threshold == 0) {
            keyIndex = new ItemMap<TKey, TItem>(keyComparer);
        }
    }

    private int indexOfKey(TKey key) {
        // Scans from the end, so if several items share a key the highest position wins; returns
        // -1 when no key matches.
        for (int i = size() - 1; i >= 0; i--) {
            TKey keyInItems = getKeyForItem(super.get_Item(i));

            if (keyComparer.equals(key, keyInItems))
                return i;
        }

        return -1;
    }

    @Override
    public TItem get_Item(int index) {
        if (keyIndex != null && keyIndex.getKeys().size() > 0) {
            // integer keys are looked up by key rather than by position
            ItemEnumerator enumerator = keyIndex.getKeys().getKeyEnumerator();
            // Only the first key's type is tested; with Integer keys 10 and 20, get_Item(20)
            // returns the item keyed 20 rather than the item at position 20.
            if (enumerator.hasNext() && enumerator.next() instanceof Integer) {
                return get_Item((TKey) Integer.valueOf(index));
            }

            return super.get_Item(index);
        } else {
            return super.get_Item(index);
        }
    }

    /**
     * Uses the map when present, else a linear scan; in the scan path a missing key throws
     * KeyNotFoundException, while in the map path the outcome is left to ItemMap.
     */
    public TItem get_Item(TKey key) {
        if (keyIndex != null)
            return keyIndex.get_Item(key);

        int i = indexOfKey(key);
        if (i >= 0)
            return super.get_Item(i);

        throw new KeyNotFoundException();
    }

    @Override
    public void clear() {
        if (keyIndex != null)
            keyIndex.clear();
        super.clear();
    }

    protected abstract TKey getKeyForItem(TItem item);

    @Override
    public void insertItem(int index, TItem item) {
        TKey key = getKeyForItem(item);

        if (key == null)
            throw new ArgumentNullException("GetKeyForItem(item)");

        // Both duplicate checks run before anything is stored, so a rejected item leaves list and
        // map unchanged.
        if (keyIndex != null && keyIndex.containsKey(key)) {
            throw new UnsupportedTypeException("An element with the same key already exists in the dictionary.");
        }

        if (keyIndex == null) {
            for (int i = 0; i < size(); i++) {
                if (keyComparer.equals(key, getKeyForItem(super.get_Item(i)))) {
                    throw new UnsupportedTypeException("An element with the same key already exists in the dictionary.");
                }
            }
        }

        // The map entry is added only after the list insert has succeeded.
        super.insertItem(index, item);
        if (keyIndex != null)
            keyIndex.addItem(key, item);

        else if (threshold != -1 && size() > threshold) {
            // build the key index once the item count exceeds the threshold
            keyIndex = new ItemMap<TKey, TItem>(keyComparer);

            // With threshold 2, the third insert makes the size 3, and all three items are indexed
            // here, including the new one already placed in the list.
            for (int i = 0; i < size(); i++) {
                TItem element = super.get_Item(i);
                keyIndex.addItem(getKeyForItem(element), element);
            }
        }
    }

    @Override
    public void removeAt(int index) {
        // The key must be read from the item before the list removal, since afterwards that
        // position holds a different item or none.
        if (keyIndex != null) {
            TKey key = getKeyForItem(super.get_Item(index));
            keyIndex.removeItemByKey(key);
        }

        super.removeAt(index);
    }

    @Override
    public void setItem(int index, TItem item) {
        // The map entry is swapped first; if adding the new key throws, for example because
        // another item already has it, the old entry is restored and the list stays untouched
        // because super.setItem is never reached.
        if (keyIndex != null) {
            TItem oldItem = super.get_Item(index);
            TKey oldKey = getKeyForItem(oldItem);
            keyIndex.removeItemByKey(oldKey);
            try {
                keyIndex.addItem(getKeyForItem(item), item);
            } catch (RuntimeException e) {
                keyIndex.addItem(oldKey, oldItem);
                throw e;
            }
        } else {
            // Without a map, the new key may match only the item being replaced, at the same
            // index.
            int position = indexOfKey(getKeyForItem(item));
            if (position >= 0 && position != index) {
                throw new UnsupportedTypeException("An element with the same key already exists in the dictionary.");
            }
        }
        super.setItem(index, item);
    }
}
