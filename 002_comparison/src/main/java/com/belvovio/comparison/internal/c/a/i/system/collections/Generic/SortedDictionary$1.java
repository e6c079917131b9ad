/*
 * Adapts the dictionary to the non-generic IDictionary interface by forwarding every call to its
 * underscore methods. Keys pass through toKey, which rejects null and casts. Values pass through
 * toValue, an unchecked cast, so a wrongly typed value is not caught at this point. The dictionary
 * field has no constructor here and must be assigned before any method runs. Key and value views,
 * enumerators and copies all read the same tree, so they reflect its current contents.
 */
package com.belvovio.comparison.internal.c.a.i.system.collections.Generic;

import com.belvovio.comparison.internal.core.shared.runtime.internal.Exceptions.ArgumentException;
import com.belvovio.comparison.internal.core.shared.runtime.internal.collections.ICollection;
import com.belvovio.comparison.internal.core.shared.runtime.internal.collections.IDictionary;
import com.belvovio.comparison.internal.core.shared.runtime.internal.collections.IDictionaryEnumerator;
import com.belvovio.comparison.internal.core.shared.runtime.internal.lang.ArrayWrapper;

class SortedDictionary$1 implements IDictionary {
    SortedDictionary dictionary;

    @Override
    public Object get_Item(Object key) {
        return dictionary._get_Item(dictionary.toKey(key));
    }

    @Override
    public void set_Item(Object key, Object value) {
        dictionary._set_Item(dictionary.toKey(key), dictionary.toValue(value));
    }

    @Override
    public ICollection getKeys() {
        return new SortedDictionary.KeyCollection(dictionary.getThis()).getICollection();
    }

    @Override
    public ICollection getValues() {
        return new SortedDictionary.ValueCollection(dictionary.getThis()).getICollection();
    }

    @Override
    public void addItem(Object key, Object value) {
        dictionary._addItem(dictionary.toKey(key), dictionary.toValue(value));
    }

    @Override
    public void removeItem(Object key) {
        // The boolean from the removal is dropped, so removing an absent key is silent here.
        dictionary._removeItemByKey(dictionary.toKey(key));
    }

    @Override
    public boolean contains(Object key) {
        return dictionary._containsKey(dictionary.toKey(key));
    }

    @Override
    public IDictionaryEnumerator iterator() {
        return new SortedDictionary.Enumerator(dictionary.getThis()).getIDictionaryEnumerator();
    }

    @Override
    public int size() {
        return dictionary._size();
    }

    @Override
    public boolean isSynchronized() {
        return false;
    }

    @Override
    public Object getSyncRoot() {
        return dictionary.getThis();
    }

    @Override
    public void copyTo(ArrayWrapper array, int index) {
        // The element type is checked before delegating, so any array not wrapping KeyValuePair[]
        // throws ArgumentException even when the dictionary is empty, while _copyToTArray alone
        // would return early.
        if (!(ArrayWrapper.unwrap(array) instanceof KeyValuePair[])) {
            throw new ArgumentException();
        }
        dictionary._copyToTArray((KeyValuePair[]) ArrayWrapper.unwrap(array), index);
    }
}
