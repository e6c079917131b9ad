/*
 * Exposes a java.util.Map through the GenericDictionary interface. Key-based members forward
 * straight to the map. Pair-based members turn a Pair into a map entry through EntryWrapper, and
 * iteration turns entries back into Pairs through PairIterator. The untyped interface overloads
 * cast their argument to Pair and delegate to the typed methods. getKeys and getValues wrap the
 * map's live keySet and values views, so removals made through them reach the map.
 */
package com.belvovio.comparison.internal.wrappers;

import com.belvovio.comparison.internal.vendor.shared.ported.runtime.dotnet.system.ArrayHelper;
import com.belvovio.comparison.internal.vendor.shared.ported.runtime.dotnet.system.collections.Enumerator;
import com.belvovio.comparison.internal.vendor.shared.ported.runtime.dotnet.system.collections.generic.GenericCollection;
import com.belvovio.comparison.internal.vendor.shared.ported.runtime.dotnet.system.collections.generic.GenericDictionary;
import com.belvovio.comparison.internal.vendor.shared.ported.runtime.dotnet.system.collections.generic.GenericEnumerator;
import com.belvovio.comparison.internal.vendor.shared.ported.runtime.dotnet.system.collections.generic.Pair;

import java.util.Iterator;
import java.util.Map;

public class MapAdapter<TKey, TValue> implements GenericDictionary {

    private Map<TKey, TValue> map;

    @Override
    public void addItem(Object key, Object value) {
        // put replaces any existing value, so adding an existing key overwrites it silently
        // instead of failing.
        map.put((TKey) key, (TValue) value);
    }

    @Override
    public boolean containsKey(Object key) {
        return map.containsKey(key);
    }

    @Override
    public boolean removeItemByKey(Object key) {
        // Returns true only when the removed value was non-null. A key mapped to null is removed
        // but reported as false.
        return null != map.remove((TKey) key);
    }

    @Override
    public boolean tryGetValue(Object key, Object[] value) {
        // null stands for "absent". A missing key and a key mapped to null both store null in
        // value[0] and return false, and value must have at least one slot.
        Object result = map.get(key);
        value[0] = result == null ? null : (TValue) result;

        return result != null;
    }

    @Override
    public Object get_Item(Object key) {
        // Returns null for a missing key instead of throwing.
        return map.get(key);
    }

    @Override
    public void set_Item(Object key, Object value) {
        map.put((TKey) key, (TValue) value);
    }

    @Override
    public GenericCollection<TKey> getKeys() {
        return new CollectionWrapper<TKey>(map.keySet());
    }

    @Override
    public GenericCollection<TValue> getValues() {
        return new CollectionWrapper<TValue>(map.values());
    }

    @Override
    public int size() {
        return map.size();
    }

    @Override
    public boolean isReadOnly() {
        return false;
    }

    public void addEntry(Pair<TKey, TValue> item) {
        EntryWrapper<TKey, TValue> entry = new EntryWrapper<TKey, TValue>(item);
        // The pair's key and value are stored as a normal map entry; the wrapper itself is not
        // kept.
        map.put(entry.getKey(), entry.getValue());
    }

    @Override
    public void clear() {
        map.clear();
    }

    public boolean containsEntry(Pair<TKey, TValue> item) {
        // Following the Map.Entry rules, this is true only when the key is present and maps to an
        // equal value.
        return map.entrySet().contains(new EntryWrapper<TKey, TValue>(item));
    }

    public void copyEntriesTo(Pair<TKey, TValue>[] array, int arrayIndex) {
        // Pairs are gathered into a temporary array first, then copied. For example, with 3
        // entries and arrayIndex 2, they fill array[2] to array[4], so the array needs a length of
        // at least 5.
        Object[] pairs = new Object[size()];
        int i = 0;
        for (Iterator it = iterator(); it.hasNext(); ) {
            pairs[i++] = it.next();
        }
        ArrayHelper.copy(ArrayHelper.wrap(pairs), 0, ArrayHelper.wrap(array), arrayIndex, size());
    }

    public boolean removeEntry(Pair<TKey, TValue> item) {
        // Removes the entry only when both its key and its value match the pair.
        return map.entrySet().remove(new EntryWrapper<TKey, TValue>(item));
    }

    @Override
    public GenericEnumerator<Pair<TKey, TValue>> getGenericEnumerator() {
        // Each map entry becomes a new Pair only when next is called. The IteratorWrapper adds
        // dispose, and its reset throws.
        return new IteratorWrapper<Pair<TKey, TValue>>(
            new PairIterator<TKey, TValue>(map.entrySet().iterator()));
    }

    @Override
    public boolean removeItem(Object item) {
        // Each untyped overload casts its argument to Pair, so passing any other type throws
        // ClassCastException.
        return this.removeEntry((Pair<TKey, TValue>) item);
    }

    @Override
    public void copyToTArray(Object[] array, int arrayIndex) {
        copyEntriesTo((Pair<TKey, TValue>[]) array, arrayIndex);
    }

    @Override
    public boolean containsItem(Object item) {
        return containsEntry((Pair<TKey, TValue>) item);
    }

    @Override
    public void addItem(Object item) {
        this.addEntry((Pair<TKey, TValue>) item);
    }

    @Override
    public Enumerator getEnumerator() {
        return getGenericEnumerator();
    }

    @Override
    public Iterator iterator() {
        return getGenericEnumerator();
    }
}
