/*
 * Reads values out of an IntegerMap through its tryGetValue call, which reports whether the key
 * was found and puts the found value into slot 0 of a one-element array passed in by the caller.
 * getStringValue turns the stored bytes into a string, and getValue forwards to getValueOrDefault
 * with null as the default. invert walks the entry iterator once and copies every pair, swapped,
 * into a new CacheMap.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.collections.CacheMap;
import com.belvovio.comparison.internal.layout5.system.collections.IntegerMap;
import com.belvovio.comparison.internal.layout5.system.collections.KeyValuePair;
import com.belvovio.comparison.internal.layout5.system.resources.CloseableIterator;
import com.belvovio.comparison.internal.layout5.system.types.Iterables;

import java.util.Iterator;

class DictionaryUtils {
	// Returns the string read from the stored bytes, or null when the key is absent.
	public static <TKey> String getStringValue(
			com.belvovio.comparison.internal.layout5.system.collections.IntegerMap<TKey, ByteSlice> dictionary, TKey key) {
		ByteSlice buffer = new ByteSlice();
		// The one-element array is the out slot that tryGetValue fills, and the fresh ByteSlice is
		// only its starting content.
		ByteSlice[] tempVar = new ByteSlice[] { buffer };
		String result = (!dictionary.tryGetValue(key, tempVar))
				? null
				: BinaryValueConverter.readNullTerminatedString(tempVar[0].copy());
		buffer = tempVar[0];
		return result;
	}

	public static <TKey, TValue> TValue getValueOrDefault(
			com.belvovio.comparison.internal.layout5.system.collections.IntegerMap<TKey, TValue> dictionary, TKey key,
			TValue defaultValue) {
		// At runtime this is an Object[], and it works only because it never leaves this method
		// and is read solely through value[0].
		TValue[] value = (TValue[]) new Object[1];
		if (!dictionary.tryGetValue(key, value)) {
			return defaultValue;
		}
		return value[0];
	}

	public static <TKey, TValue> TValue getValue(
			com.belvovio.comparison.internal.layout5.system.collections.IntegerMap<TKey, TValue> dictionary, TKey key) {
		// With null as the default, a caller cannot tell an absent key from a key stored with a
		// null value.
		return getValueOrDefault(dictionary, key, null);
	}

	// Builds a map with keys and values swapped; disposes the iterator when it supports it.
	public static <TKey, TValue> CacheMap<TValue, TKey> invert(
			IntegerMap<TKey, TValue> dictionary) {
		// The new map is sized to the source map, since it receives exactly one addItem call per
		// entry.
		CacheMap<TValue, TKey> result = new CacheMap<TValue, TKey>(
				dictionary.size());
		Iterator<KeyValuePair<TKey, TValue>> it = dictionary.entryIterator();
		try {
			while (it.hasNext()) {
				KeyValuePair<TKey, TValue> entry = it.next();
				// Each value becomes a key, so what happens when two keys share a value is decided
				// by CacheMap.addItem.
				result.addItem(entry.getValue(), entry.getKey());
			}
		} finally {
			// This runs in finally, so the iterator is disposed even when next or addItem throws
			// during the copy.
			if (Iterables.isInstanceOf(it, CloseableIterator.class)) {
				((CloseableIterator) it).dispose();
			}
		}
		return result;
	}
}
