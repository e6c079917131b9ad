/*
 * Keeps values both in an ordered list of key/value pairs and in a dictionary keyed the same way,
 * so a value can be reached by position or by key. Both add and insert end up in insert, which
 * writes to the list and then to the dictionary. Enumeration, getValueAt and getLast follow list
 * order, while getKeys and getValues come from the dictionary.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.Dictionary;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.IGenericCollection;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.IGenericDictionary;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.IGenericEnumerable;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.IGenericEnumerator;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.IGenericList;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.KeyValuePair;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.List;

public class KeyedList<TKey, TValue> implements
        IGenericEnumerable<TValue> {
    /**
     * Positional store: its order is the order of insert calls and their indexes, and it backs
     * enumeration and index access.
     */
    private final List<KeyValuePair<TKey, TValue>> entries;
    /**
     * Lookup by key, filled alongside entries in insert.
     */
    private final IGenericDictionary<TKey, TValue> index;

    public KeyedList() {
        entries = new List<KeyValuePair<TKey, TValue>>();
        index = new Dictionary<TKey, TValue>();
    }

    public int size() {
        return entries.size();
    }

    /**
     * These values come from the dictionary, so their order need not match list order; use the
     * iterator or getValueAt when position matters.
     */
    public IGenericCollection<TValue> getValues() {
        return index.getValues();
    }

    public IGenericCollection<TKey> getKeys() {
        return index.getKeys();
    }

    public TValue get(TKey key) {
        return index.get_Item(key);
    }

    public TValue getValueAt(int index) {
        return entries.get_Item(index).getValue();
    }

    /**
     * Needs at least one entry, since with size 0 it asks for index -1.
     */
    public TValue getLast() {
        return getValueAt(size() - 1);
    }

    @Override
    public IGenericEnumerator<TValue> iterator() {
        return new ValueEnumerator(entries);
    }

    public boolean containsKey(TKey key) {
        return index.containsKey(key);
    }

    public void add(TKey key, TValue value) {
        insert(entries.size(), key, value);
    }

    /**
     * The pair goes into the list at position i first, then the key goes into the dictionary; add
     * passes i = size() to append. Example: with entries [a, b], insert(1, k, v) gives [a, (k, v),
     * b].
     */
    public void insert(int i, TKey key, TValue value) {
        entries.insertItem(i, new KeyValuePair<TKey, TValue>(key, value));
        index.addItem(key, value);
    }

    /**
     * Turns each KeyValuePair the base enumerator yields into its value, so iterating a KeyedList
     * yields values in list order.
     */
    private class ValueEnumerator extends ListEnumerator {
        public ValueEnumerator(IGenericList<KeyValuePair<TKey, TValue>> list) {
            super(list);
        }

        protected TValue extractValue(KeyValuePair<TKey, TValue> item) {
            return item.getValue();
        }

        @Override
        protected Object convert(Object item) {
            return extractValue((KeyValuePair<TKey, TValue>) item);
        }
    }
}
