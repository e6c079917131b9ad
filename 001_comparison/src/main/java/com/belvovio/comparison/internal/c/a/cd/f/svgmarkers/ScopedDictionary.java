/*
 * Keeps a stack of dictionaries for scoped lookups. pushScope adds an empty scope, put writes into
 * the newest one, and popScope discards the newest one with its entries. Lookups check the scopes
 * in the list's iteration order, and the first scope holding the key wins. put and popScope index
 * size() - 1, so at least one pushScope must come before them.
 */
package com.belvovio.comparison.internal.c.a.cd.f.svgmarkers;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.lib.graphics.cad.core.system.collections.generic.KeyNotFoundException;
import com.belvovio.comparison.internal.lib.graphics.cad.core.utils.TypeUtils;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

class ScopedDictionary<K, V> {
    private ItemList<Dictionary2<K, V>> scopes = new ItemList<Dictionary2<K, V>>();

    public final void pushScope() {
        this.scopes.addItem(new Dictionary2<K, V>());
    }

    public final void popScope() {
        // With no scopes left the index is -1.
        this.scopes.removeAt(this.scopes.size() - 1);
    }

    public final boolean containsKey2(K key) {
        Iterator iterator = this.scopes.iterator();

        try {
            do {
                if (!iterator.hasNext()) {
                    return false;
                }
            } while (!((Dictionary2) iterator.next()).containsKey(key));

            return true;
        } finally {
            // The iterator is disposed if it supports it, on every exit path, including the early
            // true and false returns.
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }

        }

    }

    public final void put(K key, V value) {
        // Adds only to the newest scope, so the entry disappears with the next popScope.
        this.scopes.get_Item(this.scopes.size() - 1).addItem(key, value);
    }

    public final V get(K key) {
        Iterator iterator = this.scopes.iterator();

        try {
            Dictionary2 scope;
            do {
                if (!iterator.hasNext()) {
                    // Thrown when no scope holds the key, including when there are no scopes at
                    // all.
                    throw new KeyNotFoundException(StringUtils.concat(new String[]{"Key not found: ", key.toString()}));
                }

                scope = (Dictionary2) iterator.next();
            } while (!scope.containsKey(key));

            return (V) scope.get_Item(key);
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }

        }
    }
}
