// Stand-in for the word-processing engine's runtime map of objects (as .NET's Hashtable), keyed by
// identity as the engine's nodes and list levels are.
package com.belvovio.comparison.internal.engine.core.system.runtime.collections;

import java.util.IdentityHashMap;
import java.util.Map;

public class ObjectMap {
    private final Map<Object, Object> items = new IdentityHashMap<>();

    public boolean containsKey(Object key) {
        return items.containsKey(key);
    }

    /** The value of key, or null. */
    public Object get(Object key) {
        return items.get(key);
    }

    /** Sets the value of key, adding it when missing. */
    public void set_Item(Object key, Object value) {
        items.put(key, value);
    }
}
