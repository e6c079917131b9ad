/*
 * Maps each key string to its position in the constructor's argument list, using an
 * open-addressing table with linear probing. The table has more than two and up to four slots per
 * key, so over half stay empty and every probe ends at a match or an empty slot. of returns -1 for
 * null or unknown keys.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.lang;

/**
 * Hash map of strings to their indices in the key list.
 */
public final class StringSwitchMap {

	static class Entry {

		final String key;
		final int value;

		//--------------------------------------------------------------------------------------------------------------
		Entry(String key, int value) {
			assert key != null;
			this.key = key;
			this.value = value;
		}
	}

	private final String[] keys;
	private final Entry[] entries;
	/**
	 * Table length is a power of two, so hash & mask picks a slot in range.
	 */
	private final int mask;

	//-----------------------------------------------------------------------------------------------------------------
	public StringSwitchMap(String... keys) {
		this.keys = keys;

		// E.g. 5 keys: highestOneBit(5) is 4, shifted left by 2 gives 16 slots and mask 15.
		int tableSize = tableSizeFor(this.keys.length);
		this.entries = new Entry[tableSize];
		this.mask = tableSize - 1;

		for (int i = 0; i < this.keys.length; i++) {
			final String key = this.keys[i];
			assert key != null : "The map doesn't accept null keys.";

			int hashCode = spread(key.hashCode());
			while (true) {
				final int idx = hashCode & mask;
				final Entry entry = entries[idx];

				if (entry == null) {
					entries[idx] = new Entry(key, i);
					break;
				}

				// A repeated key throws rather than leaving a second entry that lookups could
				// never reach.
				if (entry.key.equals(key)) {
					throw new IllegalArgumentException("duplicate key: " + key);
				}

				// Steps to the next slot; int overflow is harmless since only the masked low bits
				// are used.
				hashCode++;
			}
		}
	}

	public int of(String key) {
		int result = -1;

		if (key != null) {
			int hashCode = spread(key.hashCode());

			while (true) {
				final int idx = hashCode & mask;
				final Entry entry = entries[idx];

				if (entry == null) {
					break;
				}

				if (entry.key.equals(key)) {
					result = entry.value;
					break;
				}

				hashCode++;
			}
		}

		return result;
	}

	//-----------------------------------------------------------------------------------------------------------------
	private static int spread(int hashCode) {
		// Mixes the higher bits of the hash code into the lower ones used for indexing.
		hashCode ^= (hashCode >>> 20) ^ (hashCode >>> 12);
		return hashCode ^ (hashCode >>> 7) ^ (hashCode >>> 4);
	}

	private static int tableSizeFor(int size) {
		int result;

		// Sizes of 2^29 or more are capped at 2^30 slots, since shifting further would overflow
		// int.
		if (size < 1 << 29) {
			result = (Integer.highestOneBit(size) << 2);

		} else {
			assert size < 1 << 30 : "collection too large";
			result = 1 << 30;
		}

		return result;
	}

	//-----------------------------------------------------------------------------------------------------------------
	public String toString() {
		StringBuilder output = new StringBuilder(keys.length * 16).append('{');
		for (final String key : keys) {
			// Each line shows a key and the index found for it through of.
			output.append(key).append(" : ").append(of(key)).append("\r\n");
		}

		return output.append('}').toString();
	}
}
