/*
 * Adapts a java.util.HashMap to the CadMap interface, so calls such as addItem, tryGetValue,
 * get_Item and removeItemByKey all read and write one backing map. Pair-based calls take
 * KeyValuePair2 entries and match values by identity or equals. Iteration goes through
 * DictionaryEnumerator, which snapshots the entries when it is created, so an enumerator already
 * in use does not see later changes to the map.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects;

import com.belvovio.comparison.internal.collections3.CadMap;
import com.belvovio.comparison.internal.collections3.EntityCollection;
import com.belvovio.comparison.internal.vendor.imaging.cad.common.collections.generic.ItemEnumerator;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.collections3.KeyValuePair2;
import com.belvovio.comparison.internal.vendor.imaging.cad.runtime.core.ObjectHelper;
import com.belvovio.comparison.internal.vendor.imaging.cad.runtime.core.PublicApi;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

@PublicApi
public class JavaDictionary<TKey, TValue> implements CadMap<TKey, TValue> {
    private final HashMap<TKey, TValue> dictionary;

    public JavaDictionary() {
        this.dictionary = new HashMap<TKey, TValue>();
    }

    public JavaDictionary(HashMap<TKey, TValue> data) {
        // HashMap.clone gives a shallow copy: later puts to data do not reach this map, but keys
        // and values are shared objects.
        this.dictionary = (HashMap<TKey, TValue>) data.clone();
    }

    public JavaDictionary(Map<TKey, TValue> data) {
        this.dictionary = new HashMap<TKey, TValue>(data);
    }

    /**
     * Returns the live backing map, so changes made through it are seen by every other method
     * here.
     */
    public HashMap<TKey, TValue> get() {
        return dictionary;
    }

    @Override
    public ItemEnumerator<KeyValuePair2<TKey, TValue>> iterator() {
        return new DictionaryEnumerator<>(this.dictionary);
    }

    @Override
    public int size() {
        return this.dictionary.size();
    }

    @Override
    public boolean isReadOnly() {
        return false;
    }

    @Override
    public void addItem(KeyValuePair2<TKey, TValue> value) {
        // put replaces any existing value for the key, so a duplicate key keeps the last value
        // added.
        dictionary.put(value.getKey(), value.getValue());
    }

    @Override
    public void clear() {
        dictionary.clear();
    }

    @Override
    public boolean containsItem(KeyValuePair2<TKey, TValue> value) {
        if (!dictionary.containsKey(value.getKey())) {
            return false;
        }

        TValue v = dictionary.get(value.getKey());
        // Matches only when the key exists and the stored value is the same object as, or equal
        // to, the given value.
        return ObjectHelper.referenceEquals(v, value.getValue()) || (v == null ? false : v.equals(value.getValue()));
    }

    @Override
    public void copyToTArray(KeyValuePair2<TKey, TValue>[] array, int arrayIndex) {
        // There must be room for every entry from arrayIndex on. With length 5, arrayIndex 3 and 3
        // entries, 2 < 3, so it throws. Entries are written in HashMap iteration order.
        if (array.length - arrayIndex < dictionary.size()) {
            throw new ArrayIndexOutOfBoundsException(arrayIndex + this.dictionary.size());
        }

        int i = arrayIndex;
        for (Map.Entry<TKey, TValue> pair : dictionary.entrySet()) {
            array[i++] = new KeyValuePair2<TKey, TValue>(pair.getKey(), pair.getValue());
        }
    }

    @Override
    public boolean removeItem(KeyValuePair2<TKey, TValue> item) {
        if (!dictionary.containsKey(item.getKey())) {
            return false;
        }

        TValue v = dictionary.get(item.getKey());
        // The entry is removed only when both key and value match; a matching key with a different
        // value leaves the map unchanged and returns false.
        if (ObjectHelper.referenceEquals(v, item.getValue()) || (v == null ? false : v.equals(item.getValue()))) {
            dictionary.remove(item.getKey());
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void addItem(TKey key, TValue value) {
        this.dictionary.put(key, value);
    }

    public void add(TKey key, TValue value) {
        this.dictionary.put(key, value);
    }

    @Override
    public boolean containsKey(TKey key) {
        return this.dictionary.containsKey(key);
    }

    @Override
    public boolean removeItemByKey(TKey key) {
        if (this.dictionary.containsKey(key)) {
            this.dictionary.remove(key);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean tryGetValue(TKey key, /*Out*/ Object[] value) {

        if (this.dictionary.containsKey(key)) {
            value[0] = this.dictionary.get(key);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public TValue get_Item(TKey key) {
        // Returns null both for a missing key and for a key mapped to null; containsKey or
        // tryGetValue tells these apart.
        return this.dictionary.get(key);
    }

    public TValue get(TKey key) {
        return this.dictionary.get(key);
    }

    @Override
    public void set_Item(TKey key, TValue value) {
        this.dictionary.put(key, value);
    }

    public void set(TKey key, TValue value) {
        this.dictionary.put(key, value);
    }

    @Override
    public EntityCollection<TKey> getKeys() {
        return new ItemList<TKey>(this.dictionary.keySet());
    }

    @Override
    public EntityCollection<TValue> getValues() {
        return new ItemList<TValue>(this.dictionary.values());
    }

    class DictionaryEnumerator<TKey, TValue> implements ItemEnumerator {
        private KeyValuePair2<TKey, TValue>[] entries;
        /**
         * -1 places the cursor before the first entry, and hasNext advances it.
         */
        private int index = -1;

        public DictionaryEnumerator(HashMap<TKey, TValue> dictionary) {
            // Built from keySet, copying each key and its current value into the array.
            entries = new KeyValuePair2[dictionary.size()];
            int i = 0;
            for (Object key : dictionary.keySet()) {
                entries[i] = new KeyValuePair2(key, dictionary.get(key));
                i++;
            }
        }

        @Override
        public void dispose() {
            if (entries != null) {
                // Drops the snapshot references; reset does not rebuild them.
                Arrays.fill(entries, null);
                this.entries = null;
            }
        }

        @Override
        public boolean hasNext() {
            // hasNext moves the cursor and next only reads it, so each next must follow exactly
            // one hasNext; two hasNext calls in a row skip an entry.
            index++;
            return index < entries.length;
        }

        @Override
        public void reset() {
            // Rewinds over the same snapshot, not over the map's current contents.
            index = -1;
        }

        public KeyValuePair2<TKey, TValue> current() {
            return entries[index];
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException("remove");
        }

        @Override
        public Object next() {
            return current();
        }
    }
}
