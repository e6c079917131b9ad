/*
 * Pairs a value of type K, fixed at construction, with the index held by IndexedItem.
 */
package com.belvovio.comparison.internal.fields;

class KeyedValue<K> extends IndexedItem {
    private final K value;

    public KeyedValue(int index, K value) {
        super(index);
        this.value = value;
    }

    public K getValue() { return value; }
}
