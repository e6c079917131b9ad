/*
 * Presents a Pair as a read-only Map.Entry. MapAdapter uses it to store pairs in its map and to
 * match them against the map's entry set.
 */
package com.belvovio.comparison.internal.wrappers;

import com.belvovio.comparison.internal.vendor.shared.ported.runtime.dotnet.system.NotSupportedException2;
import com.belvovio.comparison.internal.vendor.shared.ported.runtime.dotnet.system.collections.generic.Pair;

import java.util.Map;

public class EntryWrapper<K, V> implements Map.Entry<K, V> {

    private Pair<K, V> entry;

    public EntryWrapper(Pair<K, V> entry) {
        this.entry = entry;
    }

    @Override
    public K getKey() {
        return entry.getKey();
    }

    @Override
    public V getValue() {
        return entry.getValue();
    }

    @Override
    public V setValue(V value) {
        // Entries are read-only, so setValue always throws.
        throw new NotSupportedException2();
    }

    @Override
    public boolean equals(Object object) {
        // Equality and hashing defer to the wrapped Pair. Matches against other Map.Entry objects
        // therefore depend on how Pair implements these methods.
        return entry.equals(object);
    }

    @Override
    public int hashCode() {
        return entry.hashCode();
    }
}
