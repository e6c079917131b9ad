// Stand-in for the engine runtime's key/value pair (internal.collections.stack.KeyValuePair), which stands
// nowhere in the tree; the product code also imports it as TextRecordData and MapEntry.
package com.belvovio.comparison.internal.collections.stack;

public class KeyValuePair<K, V> implements Cloneable {

    private final K key;
    private final V value;

    public KeyValuePair(K key, V value) {
        this.key = key;
        this.value = value;
    }

    public K getKey() {
        return key;
    }

    public V getValue() {
        return value;
    }

    @Override
    public KeyValuePair<K, V> clone() {
        return new KeyValuePair<>(key, value);
    }
}
