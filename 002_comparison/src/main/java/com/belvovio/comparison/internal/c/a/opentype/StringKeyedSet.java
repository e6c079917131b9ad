/*
 * Collects strings as keys of a dictionary, each mapped to itself, so enumeration walks the stored
 * keys. The GenericEnumerator and the Java iterator are the same object, so the set also works in
 * for-each loops.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.components.common.runtime.collections.Dictionary;
import com.belvovio.comparison.internal.components.common.runtime.collections.GenericEnumerable;
import com.belvovio.comparison.internal.components.common.runtime.collections.GenericEnumerator;

import java.util.Iterator;

class StringKeyedSet implements GenericEnumerable {
    private boolean enabled;
    private Dictionary map = new Dictionary();

    public final void add(String item) {
        // The key and the value are the same string.
        map.addItem(item, item);
    }

    public final void clear() {
        map.clear();
    }

    @Override
    public final GenericEnumerator getEnumerator() {
        return map.getKeys().getEnumerator();
    }

    final void disable() {
        enabled = false;
    }

    final void enable() {
        enabled = true;
    }

    @Override
    public Iterator iterator() {
        return getEnumerator();
    }
}
