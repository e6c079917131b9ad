/*
 * Keeps items in list order while indexing them by a key that subclasses extract through
 * getKeyForItem. Lookups use a Dictionary once one exists and a linear scan of the list before
 * that. The dictionary is created up front when the threshold is 0, built from all items once the
 * size exceeds another threshold, and never built later when the threshold is -1. Inserts,
 * removals and replacements keep list and dictionary in step, and insertion rejects null or
 * duplicate keys.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.ObjectModel;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArgumentException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.Generic.Dictionary;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.Generic.EqualityComparer;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.Generic.IGenericEnumerator;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.Generic.IGenericEqualityComparer;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.Generic.KeyNotFoundException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.SerializableAttribute;

@SerializableAttribute()
public abstract class KeyedCollection<TKey, TItem> extends com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.ObjectModel.Collection<TItem> {
    private Dictionary<TKey, TItem> dictionary;
    private IGenericEqualityComparer<TKey> comparer;
    /**
     * 0 builds the dictionary at once, -1 never builds it, and any other value is the size that
     * must be exceeded before it is built.
     */
    private int dictionaryCreationThreshold;

    protected KeyedCollection() {
        this(null, 0);
    }

    protected KeyedCollection(IGenericEqualityComparer<TKey> comparer, int dictionaryCreationThreshold) {
        if (comparer != null) {
            this.comparer = comparer;
        } else {
            // Without a comparer, keys are compared with the default equality comparer.
            this.comparer = new EqualityComparer.DefaultComparer<TKey>();
        }
        this.dictionaryCreationThreshold = dictionaryCreationThreshold;
        if (dictionaryCreationThreshold == 0) {
            dictionary = new Dictionary<TKey, TItem>(this.comparer);
        }
    }

    /**
     * Linear search from the last item down, comparing each extracted key with the comparer;
     * returns -1 when nothing matches.
     */
    private int indexOfKey(TKey runtime) {
        int i;
        for (i = this.size() - 1; i >= 0; i--) {
            Object runtime2 = this.getKeyForItem(super.get_Item(i));
            if (this.comparer.equals((TKey) runtime, (TKey) runtime2)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public TItem get_Item(int index) {
        // When the dictionary holds keys and the first key enumerated is an Integer, the int
        // argument is looked up as a key, not a position; with Integer keys 10 and 20,
        // get_Item(10) returns the item keyed 10.
        if (dictionary != null && dictionary.getKeys().size() > 0) {
            IGenericEnumerator enumerator = dictionary.getKeys().iterator();
            if (enumerator.hasNext() && enumerator.next() instanceof Integer) {
                return this.get_Item((TKey) Integer.valueOf(index));
            } else {
                return super.get_Item(index);
            }
        } else {
            return super.get_Item(index);
        }
    }

    public TItem get_Item(TKey key) {
        if (this.dictionary != null) {
            return this.dictionary.get_Item(key);
        }
        // With no dictionary yet this falls back to the linear scan; a missing key raises
        // KeyNotFoundException.
        int index = indexOfKey(key);
        if (index >= 0) {
            return super.get_Item(index);
        }
        throw new KeyNotFoundException();
    }

    @Override
    public void clear() {
        // Empty the dictionary along with the list so later lookups cannot find removed items.
        if (dictionary != null) {
            dictionary.clear();
        }
        super.clear();
    }

    protected abstract TKey getKeyForItem(TItem item);

    @Override
    public void insertItem(int index, TItem item) {
        Object runtime = this.getKeyForItem((item));
        if (runtime == null) {
            throw new ArgumentNullException("GetKeyForItem(item)");
        }
        // The duplicate check uses the dictionary when present, otherwise compares against every
        // item's key in the list.
        if (dictionary != null && dictionary.containsKey((TKey) runtime)) {
            throw new ArgumentException("An element with the same key already exists in the dictionary.");
        }
        if (dictionary == null) {
            for (int i = 0; i < this.size(); i++) {
                if (this.comparer.equals((TKey) runtime, this.getKeyForItem(super.get_Item(i)))) {
                    throw new ArgumentException("An element with the same key already exists in the dictionary.");
                }
            }
        }

        // The list insert comes before the dictionary update, so if it throws the dictionary is
        // left untouched.
        super.insertItem(index, item);

        if (dictionary != null) {
            this.dictionary.addItem((TKey) runtime, item);
        } else if (dictionaryCreationThreshold != -1 && this.size() > dictionaryCreationThreshold) {
            dictionary = new Dictionary<TKey, TItem>(comparer);
            for (int i = 0; i < this.size(); i++) {
                Object runtime2 = super.get_Item(i);

                dictionary.addItem(this.getKeyForItem(((TItem) runtime2)), (TItem) runtime2);
            }
        }
    }

    @Override
    public void removeAt(int index) {
        if (dictionary != null) {
            // Read the key before removing the item, since afterwards the index no longer refers
            // to it.
            Object runtime = this.getKeyForItem(super.get_Item(index));
            dictionary.removeItemByKey((TKey) runtime);
        }
        super.removeAt(index);
    }

    @Override
    public void setItem(int index, TItem item) {
        if (dictionary != null) {
            TItem oldItem = super.get_Item(index);
            TKey oldKey = this.getKeyForItem(oldItem);
            // The old key is removed first, so replacing an item with one that has the same key is
            // allowed.
            dictionary.removeItemByKey(oldKey);
            try {
                dictionary.addItem(this.getKeyForItem((item)), item);
            } catch (RuntimeException e) {
                dictionary.addItem(oldKey, oldItem);
                throw e;
            }
        } else {
            int position = indexOfKey(this.getKeyForItem(item));
            // Without a dictionary, a matching key conflicts only when it belongs to a different
            // position.
            if (position >= 0 && position != index) {
                throw new ArgumentException("An element with the same key already exists in the dictionary.");
            }
        }
        super.setItem(index, item);
    }
}
