/*
 * Non-generic dictionary view over a Dictionary3. Each call forwards to the dictionary's package
 * methods: requireKey rejects null keys, and castValue passes values through unchecked. The
 * dictionary field has no initializer and must be assigned before any call.
 */
package com.belvovio.comparison.internal.collections.dictionary;

import com.belvovio.comparison.internal.core.platform.runtime.system.collections.DictionaryEnumerator;
import com.belvovio.comparison.internal.core.platform.runtime.system.collections.IDictionaryView;
import com.belvovio.comparison.internal.core.platform.runtime.system.collections.SyncCollection;
import com.belvovio.comparison.internal.enumsupport.ArrayUtils;
import com.belvovio.comparison.internal.exceptions.ArgumentException2;

class DictionaryView implements IDictionaryView {
    Dictionary3 dictionary;

    @Override
    public Object get_Item(Object key) {
        // A null key fails in requireKey before lookup, and a missing key throws
        // KeyNotFoundException2.
        return dictionary.lookup(Dictionary3.requireKey(dictionary, key));
    }

    @Override
    public void set_Item(Object key, Object value) {
        // Same upsert as set_Item: an existing key's value is replaced instead of rejected.
        dictionary.store(Dictionary3.requireKey(dictionary, key), dictionary.castValue(value));
    }

    @Override
    public SyncCollection getKeyCollection() {
        // A new KeyCollection per call, adapted to the non-generic SyncCollection.
        return (new Dictionary3.KeyCollection(dictionary.asDictionary())).getICollection();
    }

    @Override
    public void addItem(Object key, Object value) {
        dictionary.add(Dictionary3.requireKey(dictionary, key), dictionary.castValue(value));
    }

    @Override
    public boolean contains(Object key) {
        return dictionary.hasKey(Dictionary3.requireKey(dictionary, key));
    }

    @Override
    public DictionaryEnumerator iterator() {
        return new Dictionary3.EntryEnumerator(dictionary.asDictionary()).createDictionaryEnumerator();
    }

    @Override
    public int size() {
        return dictionary.getCount();
    }

    @Override
    public boolean isSynchronized() {
        return false;
    }

    @Override
    public Object getSyncRoot() {
        return dictionary.asDictionary();
    }

    @Override
    public void copyTo(ArrayUtils array, int index) {
        // Only a KeyValuePair array inside the wrapper is accepted; any other element type throws
        // before copyEntries runs its own checks.
        if (!(ArrayUtils.toObject(array) instanceof KeyValuePair[])) {
            throw new ArgumentException2();
        }

        dictionary.copyEntries((KeyValuePair[]) ArrayUtils.toObject(array), index);
    }
}
