// Stand-in for the engine runtime's .NET-style dictionary
// (internal.engine.ported.net.system.collections.generic.Dictionary), which stands nowhere in the
// tree: a hash map whose indexer throws for a missing key and whose add throws for a present one.
package com.belvovio.comparison.internal.engine.ported.net.system.collections.generic;

import java.util.HashMap;
import java.util.Map;

public class Dictionary<K, V> {

    private final Map<K, V> entries = new HashMap<>();

    public boolean containsKey(K key) {
        return entries.containsKey(key);
    }

    public V get_Item(K key) {
        if (!entries.containsKey(key)) {
            throw new IllegalArgumentException("The given key was not present in the dictionary.");
        }
        return entries.get(key);
    }

    public void set_Item(K key, V value) {
        entries.put(key, value);
    }

    public void addItem(K key, V value) {
        if (entries.containsKey(key)) {
            throw new IllegalArgumentException("An item with the same key has already been added.");
        }
        entries.put(key, value);
    }
}
