package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.collections.dictionary.Dictionary2;
import com.belvovio.comparison.internal.collections.dictionary.EmptyList;
import com.belvovio.comparison.internal.shaded.vendor.mail.platform.collections.generic.Enumerable;
import com.belvovio.comparison.internal.collections.dictionary.IResettableIterator;
import com.belvovio.comparison.internal.shaded.vendor.mail.platform.collections.generic.KeyValue;

class UidlMap implements Enumerable<KeyValue<Integer, String>>
{
    /**
     * Maps UIDL value to integer identifier.
     */
    private Dictionary2<String, Integer> valueToKey = new Dictionary2<String, Integer>();

    /**
     * Maps integer identifier to UIDL value.
     */
    private Dictionary2<Integer, String> keyToValue = new Dictionary2<Integer, String>();

    /**
     * An ordered collection of references to values in map.
     */
    private EmptyList<KeyValue<Integer, String>> entries = new EmptyList<KeyValue<Integer, String>>();

    public UidlMap()
    {
    }

    /**
     * Gets the key object for the specified value.
     */
    public final int getKey(String value)
    {
        int result;
        result = valueToKey.containsKey(value) ? valueToKey.get_Item(value) : -1;
        return result;
    }

    /**
     * Gets the value object for the specified key object.
     */
    public final String getValue(int key)
    {
        String result;
        result = keyToValue.containsKey(key) ? keyToValue.get_Item(key) : null;
        return result;
    }

    /**
     * Adds an entry with the specified key and value into the UidlMap.
     */
    public final void add(int key, String value)
    {
        addEntry(new KeyValue<Integer, String>(key, value));
    }

    /**
     * Adds an entry represented by an object into the UidlMap.
     */
    public final void addEntry(KeyValue<Integer, String> entry)
    {
        valueToKey.addItem(entry.getValue(), entry.getKey());
        keyToValue.addItem(entry.getKey(), entry.getValue());
        entries.addItem(entry.toPair());
    }

    /**
     * Returns the iterator over the entries collection.
     */
    @Override
    public final IResettableIterator<KeyValue<Integer, String>> iterator()
    {
        IResettableIterator<KeyValue<Integer, String>> result;
        result = entries.iterator();
        return result;
    }

    /**
     * Converts UIDL list to messagekey-value list.
     */
    public static EntryCollection toKeyValueList(UidlMap uidlMap)
    {

        // convert UIDL response to messagekey-value list
        EntryCollection list = new EntryCollection();
        for (KeyValue<Integer, String> item : uidlMap)
        {
            list.addItem(new NamedEntry(item.getKey(), item.getValue()));
        }
        return list;
    }
}
