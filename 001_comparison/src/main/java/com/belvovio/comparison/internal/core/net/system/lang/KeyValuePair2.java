/*
 * Immutable pair of a key and a value, fixed at construction and read through final getters. The
 * pair is built on DuplicateElementException.
 */
package com.belvovio.comparison.internal.core.net.system.lang;

public class KeyValuePair2 extends DuplicateElementException {
    private Object key;
    private Object value;

    public KeyValuePair2(Object key, Object value) {
        this.key = key;
        this.value = value;
    }

    public final Object getKey() {
        return this.key;
    }

    public final Object getValue() {
        return this.value;
    }
}
