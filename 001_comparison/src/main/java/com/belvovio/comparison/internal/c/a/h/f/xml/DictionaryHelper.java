/*
 * Static helpers for generic dictionaries: copyEntries fills a map, and optionally its inverse,
 * from a set of pairs; getOrNull reads without failing on absent keys; hasFlag tests bit masks.
 */
package com.belvovio.comparison.internal.c.a.h.f.xml;

import com.belvovio.comparison.internal.engine.core.document.processing.runtime.helpers.TypeUtils;
import com.belvovio.comparison.internal.engine.core.document.processing.runtime.system.Disposable;
import com.belvovio.comparison.internal.engine.core.document.processing.runtime.system.collections.generic.IDictionary;
import com.belvovio.comparison.internal.engine.core.document.processing.runtime.system.collections.generic.ItemSet;
import com.belvovio.comparison.internal.engine.core.document.processing.runtime.system.collections.generic.KeyValuePair;

import java.util.Iterator;

public class DictionaryHelper<TKey, TValue> {
    public static <TKey, TValue> void copyEntries(ItemSet<KeyValuePair<TKey, TValue>> source, IDictionary<TKey, TValue> to, IDictionary<TValue, TKey> reversedTo) {
        Iterator<KeyValuePair<TKey, TValue>> iterator = source.getIterator();
        try {
            while (iterator.hasNext()) {
                KeyValuePair<TKey, TValue> pair = iterator.next();
                to.addItem(pair.getKey(), pair.getValue());
                // When reversedTo is given, each pair is also added there with key and value
                // swapped.
                if (reversedTo != null) {
                    TValue key = pair.getValue();
                    TKey value = pair.getKey();
                    reversedTo.addItem(key, value);
                }
            }
        } finally {
            // The iterator is disposed even when addItem throws, but only if it implements
            // Disposable.
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    public static <TKey, TValue> Object getOrNull(IDictionary<TKey, TValue> map, TKey key) {
        // A null key or a key the map lacks yields null, as does a stored null value.
        if (key == null) {
            return null;
        }
        TValue result = null;
        if (map.containsKey(key)) {
            result = map.get_Item(key);
        }
        return result;
    }

    /**
     * All bits of flag must be set: options 6 with flag 2 gives true, with flag 3 gives false (6 &
     * 3 is 2), and flag 0 always gives true.
     */
    public static boolean hasFlag(int options, int flag) {
        return (options & flag) == flag;
    }
}
