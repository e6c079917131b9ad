/*
 * Exposes a SortedDictionary through the untyped PictureFrameModel interface. Each keyed call
 * first passes its Object arguments through the dictionary's toKey and toValue, so a null key
 * raises ArgumentNullException before the tree is touched. The call then goes to the matching
 * underscore method. Key views, value views and the iterator are built anew on every call and read
 * the live tree. The dictionary field must be assigned before any method runs, because every
 * method dereferences it.
 */
package com.belvovio.comparison.internal.ported.dotnet.runtime.system.collections.Generic;

import com.belvovio.comparison.internal.ported.dotnet.runtime.internal.Exceptions.ArgumentException;
import com.belvovio.comparison.internal.ported.dotnet.runtime.internal.core.ArrayWrapper;
import com.belvovio.comparison.internal.ported.dotnet.runtime.internal.collections.ICollection;
import com.belvovio.comparison.internal.ported.dotnet.runtime.internal.collections.PictureFrameModel;
import com.belvovio.comparison.internal.ported.dotnet.runtime.internal.collections.SniffedInfo;

class SortedDictionary$1 implements PictureFrameModel {
    @Override
    public Object getItem(Object key) {
        // A missing key surfaces as KeyNotFoundException from _get_Item, not as a null result.
        return this.dictionary._get_Item(this.dictionary.toKey(key));
    }

    @Override
    public void setItem(Object key, Object value) {
        // Unlike add, this overwrites the value of an existing key instead of throwing.
        this.dictionary._set_Item(this.dictionary.toKey(key), this.dictionary.toValue(value));
    }

    @Override
    public ICollection getKeys() {
        return (new SortedDictionary.KeyCollection<>(this.dictionary.getThis())).getICollection();
    }

    @Override
    public ICollection getValues() {
        return (new SortedDictionary.ValueCollection<>(this.dictionary.getThis())).getICollection();
    }

    @Override
    public void add(Object key, Object value) {
        // A key that is already present makes _addItem throw ArgumentException.
        this.dictionary._addItem(this.dictionary.toKey(key), this.dictionary.toValue(value));
    }

    @Override
    public void remove(Object key) {
        this.dictionary._removeItemByKey(this.dictionary.toKey(key));
    }

    @Override
    public boolean contains(Object key) {
        return this.dictionary._containsKey(this.dictionary.toKey(key));
    }

    @Override
    public boolean isSynchronized() {
        return false;
    }

    @Override
    public int size() {
        return this.dictionary._size();
    }

    @Override
    public Object getSyncRoot() {
        // The dictionary itself is the lock object, the same one the other views over it return.
        return this.dictionary.getThis();
    }

    // only arrays of key/value pairs are accepted
    @Override
    public void copyTo(ArrayWrapper array, int index) {
        // Only the element type is checked here. Index and length checks happen inside
        // _copyToTArray, which returns before any of them when the dictionary is empty.
        if (!(ArrayWrapper.unwrap(array) instanceof KeyValuePair[])) {
            throw new ArgumentException();
        } else {
            this.dictionary._copyToTArray((KeyValuePair[])((KeyValuePair[])ArrayWrapper.unwrap(array)), index);
        }
    }

    @Override
    public SniffedInfo iterator() {
        // The returned SniffedInfo reads key, value and entry from the enumerator's current tree
        // node.
        return (new SortedDictionary.Enumerator<>(this.dictionary.getThis())).getIDictionaryEnumerator();
    }

    SortedDictionary dictionary;
}
