// Stand-in for the engine runtime's dictionary of objects (as .NET's Hashtable): document nodes are
// keys by identity, numbers by value.
package com.belvovio.comparison.internal.runtime.collections;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

public class ObjectDictionary {
    private final Map<Object, Object> byIdentity = new IdentityHashMap<>();
    private final Map<Object, Object> byValue = new HashMap<>();

    private Map<Object, Object> mapOf(Object key) {
        return key instanceof Number || key instanceof String ? byValue : byIdentity;
    }

    public boolean containsKey(Object key) {
        return mapOf(key).containsKey(key);
    }

    /** The value of key, or null. */
    public Object get(Object key) {
        return mapOf(key).get(key);
    }

    /** Sets the value of key, adding it when missing. */
    public void set_Item(Object key, Object value) {
        mapOf(key).put(key, value);
    }

    /** Adds key; an existing key throws, as .NET's Add does. */
    public void addItem(Object key, Object value) {
        if (containsKey(key)) {
            throw new IllegalArgumentException("An item with the same key has already been added.");
        }
        mapOf(key).put(key, value);
    }
}
