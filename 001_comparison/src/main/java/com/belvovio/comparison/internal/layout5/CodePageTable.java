/*
 * Holds a code map and two Guid keys, all built once when the class loads.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.Defaults.Guid;
import com.belvovio.comparison.internal.layout5.runtime.collections.CacheMap;

final class CodePageTable {
	private static final CacheMap<Integer, Short> codeMap = buildCodeMap();
	static final Guid emptyKey = new Guid(StringDecoder.decode(new byte[]{}));
	private static final Guid unknownKey = new Guid(StringDecoder.decode(new byte[]{}));

	/**
	 * Codes 1 through 8 map to one less than themselves, so 5 gives 4, and code 0 maps to 10.
	 */
	private static CacheMap<Integer, Short> buildCodeMap() {
		CacheMap<Integer, Short> map = new CacheMap<Integer, Short>();
		map.addItem(1, (short) 0);
		map.addItem(2, (short) 1);
		map.addItem(3, (short) 2);
		map.addItem(4, (short) 3);
		map.addItem(5, (short) 4);
		map.addItem(6, (short) 5);
		map.addItem(7, (short) 6);
		map.addItem(8, (short) 7);
		map.addItem(0, (short) 10);
		return map;
	}
}
