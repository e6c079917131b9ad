/*
 * Holds a static map from short codes to int codes, built once when the class loads. Codes 0
 * through 7 each map to one more than themselves, for example 4 to 5; codes 8 and 10 both map to
 * 0, and 9 has no entry.
 */
package com.belvovio.comparison.internal.layout5;

/**
 * Table mapping short codes to integer codes.
 */
final class ShortToIntTable extends
	com.belvovio.comparison.internal.layout5.CachedTable<com.belvovio.comparison.internal.layout5.Element2>
{
	private static final com.belvovio.comparison.internal.layout5.system.collections.CacheMap<Short, Integer> TABLE = buildTable();

	/**
	 * Builds the table of conversions.
	 * @return The table of conversions.
	 */
	private static com.belvovio.comparison.internal.layout5.system.collections.CacheMap<Short, Integer> buildTable()
	{
		com.belvovio.comparison.internal.layout5.system.collections.CacheMap<Short, Integer> tbl = new com.belvovio.comparison.internal.layout5.system.collections.CacheMap<Short, Integer>();

		{
			tbl.addItem((short) 4, 5);
		}
		{
			tbl.addItem((short) 5, 6);
		}
		{
			tbl.addItem((short) 2, 3);
		}
		{
			tbl.addItem((short) 7, 8);
		}
		{
			tbl.addItem((short) 6, 7);
		}
		{
			tbl.addItem((short) 1, 2);
		}
		{
			tbl.addItem((short) 0, 1);
		}
		{
			// Because 10 and 8 share the target 0, the mapping cannot be reversed to a single
			// source code.
			tbl.addItem((short) 10, 0);
		}
		{
			tbl.addItem((short) 8, 0);
		}
		{
			tbl.addItem((short) 3, 4);
		}
		return tbl;
	}

}
