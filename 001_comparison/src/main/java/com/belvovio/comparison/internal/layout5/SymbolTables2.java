/*
 * Builds four static tables at class load, each mapping consecutive integer keys from 0 to strings
 * decoded from single-byte constants. The short table holds 2 entries, medium 5, long 8 and
 * extended 9. Each smaller table repeats the leading constants of the larger ones in the same
 * order, so a given key maps to the same decoded string in every table that contains it. The
 * tables are assigned once in the static initializer and are not changed anywhere else in the
 * shown code.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.collections.CacheMap;
import com.belvovio.comparison.internal.layout5.system.collections.IntegerMap;

/**
 * The symbol tables.
 */
final class SymbolTables2 implements RecordSource<ComparisonSession>
{
	/**
	 * The short symbol table.
	 */
	private static final IntegerMap<Integer, String> shortTable;

	/**
	 * The medium symbol table.
	 */
	private static final IntegerMap<Integer, String> mediumTable;

	/**
	 * The long symbol table.
	 */
	private static final IntegerMap<Integer, String> longTable;

	/**
	 * The extended symbol table.
	 */
	private static final IntegerMap<Integer, String> extendedTable;

	/**
	 * Initializes static members of the {@link SymbolTables2} class.
	 */
	static
	{
		// Short table holds keys 0 and 1.
		shortTable = new CacheMap<Integer, String>();
		shortTable.addItem(0, StringDecoder.decode(new byte[] { -59 }));
		shortTable.addItem(1, StringDecoder.decode(new byte[] { -60 }));

		// Extended table holds keys 0 through 8. It is filled before the medium and long tables,
		// which is harmless because no table reads another.
		extendedTable = new CacheMap<Integer, String>();
		extendedTable.addItem(0, StringDecoder.decode(new byte[] { -59 }));
		extendedTable.addItem(1, StringDecoder.decode(new byte[] { -60 }));
		extendedTable.addItem(2, StringDecoder.decode(new byte[] { -57 }));
		extendedTable.addItem(3, StringDecoder.decode(new byte[] { -58 }));
		extendedTable.addItem(4, StringDecoder.decode(new byte[] { -63 }));
		extendedTable.addItem(5, StringDecoder.decode(new byte[] { -64 }));
		extendedTable.addItem(6, StringDecoder.decode(new byte[] { -61 }));
		extendedTable.addItem(7, StringDecoder.decode(new byte[] { -62 }));
		extendedTable.addItem(8, StringDecoder.decode(new byte[] { -51 }));

		// Medium table holds keys 0 through 4, matching the first five extended entries.
		mediumTable = new CacheMap<Integer, String>();
		mediumTable.addItem(0, StringDecoder.decode(new byte[] { -59 }));
		mediumTable.addItem(1, StringDecoder.decode(new byte[] { -60 }));
		mediumTable.addItem(2, StringDecoder.decode(new byte[] { -57 }));
		mediumTable.addItem(3, StringDecoder.decode(new byte[] { -58 }));
		mediumTable.addItem(4, StringDecoder.decode(new byte[] { -63 }));

		// Long table holds keys 0 through 7, matching the extended table without its last entry.
		longTable = new CacheMap<Integer, String>();
		longTable.addItem(0, StringDecoder.decode(new byte[] { -59 }));
		longTable.addItem(1, StringDecoder.decode(new byte[] { -60 }));
		longTable.addItem(2, StringDecoder.decode(new byte[] { -57 }));
		longTable.addItem(3, StringDecoder.decode(new byte[] { -58 }));
		longTable.addItem(4, StringDecoder.decode(new byte[] { -63 }));
		longTable.addItem(5, StringDecoder.decode(new byte[] { -64 }));
		longTable.addItem(6, StringDecoder.decode(new byte[] { -61 }));
		longTable.addItem(7, StringDecoder.decode(new byte[] { -62 }));
	}
}
