/*
 * Wraps one CacheMap from int codes to int values. setValue stores a pair only for codes of 65535
 * or more and throws FormatArgumentException for smaller codes. getValue, and its alias lookup,
 * throw the same exception type for an absent code, while getOrDefault and tryGetValue report
 * absence without throwing. copy reads every entry and builds a new map from them.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.parser.errors.FormatArgumentException;
import com.belvovio.comparison.internal.layout5.platform.collections.CacheMap;
import com.belvovio.comparison.internal.layout5.platform.collections.MapEntry;
import com.belvovio.comparison.internal.layout5.platform.operators.Iterables;
import com.belvovio.comparison.internal.layout5.platform.system.CloseableIterator;
import com.belvovio.comparison.internal.layout5.platform.system.EmptyValues;

import java.util.Iterator;

final class CharCodeMap {
    private final CacheMap<Integer, Integer> map = new CacheMap<Integer, Integer>();

    public final void setValue(int value, int decoded) {
        // Only codes of 65535 or more are stored. For example, 70000 is stored, while 65 throws
        // before the map changes.
        if (value < 0xFFFF) {
            throw new FormatArgumentException(
                    StringDecoder2.decode(new byte[]{}),
                    StringDecoder2.decode(new byte[]{}));
        }

        map.set_Item(value, decoded);
    }

    public final int lookup(int code) {
        return getValue(code);
    }

    public final int getValue(int value) {
        // This one-slot array acts as an out parameter for tryGetValue. It starts at 0, but a
        // missing code throws below, so that 0 is never returned.
        Integer[] resolved = {0};
        boolean notFound = !map.tryGetValue(value, resolved);
        int result = resolved[0];

        if (notFound) {
            throw new FormatArgumentException(EmptyValues.describe(new String[]{}));
        }

        return result;
    }

    public final int getValueChecked(int value) {
        int key = value;
        // This uses the same 65535 lower bound as setValue, so a code that setValue would refuse
        // is rejected here before any lookup.
        if (key < 65535) {
            throw new FormatArgumentException(
                    StringDecoder2.decode(new byte[]{}),
                    StringDecoder2.decode(new byte[]{}));
        }

        return getValue(key);
    }

    public final int getOrDefault(int value, int defaultValue) {
        return DictionaryUtils.getValueOrDefault(map, value, defaultValue);
    }

    // Copy with keys and values swapped.
    final CacheMap<Integer, Integer> copy() {
        // The copy is sized to the source's entry count. Entries with equal values produce
        // repeated keys, so the copy is one-to-one only when values are distinct.
        CacheMap<Integer, Integer> r = new CacheMap<Integer, Integer>(map.size());
        Iterator<MapEntry<Integer, Integer>> iterator = map.entries();
        try {
            while (iterator.hasNext()) {
                MapEntry<Integer, Integer> map = iterator.next();
                r.addItem(map.getValue(), map.getKey());
            }
        } finally {
            // Closing happens in finally and only when the iterator implements CloseableIterator,
            // so it also runs if addItem throws partway through.
            if (Iterables.isInstance(iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).close();
            }
        }

        return r;
    }

    public final boolean tryGetValue(int value, Integer[] result) {
        return map.tryGetValue(value, result);
    }
}
