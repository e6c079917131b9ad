// Stand-in for the engine runtime's key/value pair (internal.collections.stack.k), which stands
// nowhere in the tree; the product code also imports it as TextRecordData and MapEntry.
package com.belvovio.comparison.internal.collections.stack;

public class k<K, V> implements Cloneable {

    private final K key;
    private final V value;

    public k(K key, V value) {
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
    public k<K, V> clone() {
        return new k<>(key, value);
    }
}
