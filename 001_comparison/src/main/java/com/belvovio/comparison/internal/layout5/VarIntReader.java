/*
 * Maps short codes 0 to 4 onto ints -1 to 3 through a fixed table, such as 3 to 1 and 2 to 2. The
 * readers take a short at a given offset of the slice and translate it. An unknown code yields the
 * caller's fallback, or -1 in lookupIndex. Code 0 also yields -1, so that result cannot tell code
 * 0 from an unknown code.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.collections.CacheMap;
import com.belvovio.comparison.internal.layout5.system.collections.IntegerMap;

class VarIntReader {
	private static final IntegerMap<Short, Integer> forward;
	/**
	 * Holds the inverse of the forward pairs, such as 1 to 3.
	 */
	private static final IntegerMap<Integer, Short> reverse = new CacheMap<Integer, Short>();

	static {
		reverse.addItem(-1, (short) 0);
		reverse.addItem(0, (short) 1);
		reverse.addItem(2, (short) 2);
		reverse.addItem(1, (short) 3);
		reverse.addItem(3, (short) 4);

		forward = new CacheMap<Short, Integer>();
		forward.addItem((short) 0, -1);
		forward.addItem((short) 1, 0);
		forward.addItem((short) 2, 2);
		forward.addItem((short) 3, 1);
		forward.addItem((short) 4, 3);
	}

	/**
	 * Returns fb for any code outside 0 to 4.
	 */
	public static int lookup(short v, int fb) {
		return DictionaryUtils.getValueOrDefault(forward, v, fb);
	}

	public static int lookupIndex(ByteSlice data, int o) {
		return lookup(BinaryValueConverter.readShort(data.copy(), o), -1);
	}

	public static int lookupIndexOr(ByteSlice data, int o, int fb) {
		return lookup(BinaryValueConverter.readShort(data.copy(), o), fb);
	}
}
