/*
 * Holds two nested lookup tables that map small integer codes to decoded strings, one typed for
 * SessionState and one for ResultOptions, each filled once in its constructor into a CacheMap.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.core.formats.model.system.collections.CacheMap;
import com.belvovio.comparison.internal.core.formats.model.system.collections.IntegerMap;

class SymbolTables implements RecordSource<ElementNode> {

	/**
	 * Keys run without gaps from 0 to 7, so every code in that range has an entry.
	 */
	private static class SessionStateSymbols implements RecordSource<SessionState> {
		private final IntegerMap<Integer, String> entries;

		public SessionStateSymbols() {
			entries = new CacheMap<Integer, String>();
			// Code 0 is entered explicitly with a null value, while codes 1 to 7 carry decoded
			// strings.
			entries.addItem(0, null);
			entries.addItem(1, StringDecoder.decode(new byte[]{-63}));
			entries.addItem(2, StringDecoder.decode(new byte[]{-61}));
			entries.addItem(3, StringDecoder.decode(new byte[]{-52}));
			entries.addItem(4, StringDecoder.decode(new byte[]{-60, 49}));
			entries.addItem(5, StringDecoder.decode(new byte[]{-60, 51}));
			entries.addItem(6, StringDecoder.decode(new byte[]{-57, 53}));
			entries.addItem(7, StringDecoder.decode(new byte[]{-57, 51}));
		}

	}

	private static final class ResultOptionsSymbols implements RecordSource<ResultOptions> {
		private final IntegerMap<Integer, String> entries;

		public ResultOptionsSymbols() {
			entries = new CacheMap<Integer, String>();
			// This table runs from 0 to 10, again with 0 paired with null.
			entries.addItem(0, null);
			entries.addItem(1, StringDecoder.decode(new byte[]{-59}));
			entries.addItem(2, StringDecoder.decode(new byte[]{-60}));
			entries.addItem(3, StringDecoder.decode(new byte[]{-57}));
			entries.addItem(4, StringDecoder.decode(new byte[]{-58}));
			entries.addItem(5, StringDecoder.decode(new byte[]{-63}));
			entries.addItem(6, StringDecoder.decode(new byte[]{-64}));
			entries.addItem(7, StringDecoder.decode(new byte[]{-61}));
			entries.addItem(8, StringDecoder.decode(new byte[]{-62}));
			entries.addItem(9, StringDecoder.decode(new byte[]{-51}));
			entries.addItem(10, StringDecoder.decode(new byte[]{-52}));
		}
	}

}
