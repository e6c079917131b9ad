/*
 * Private table that remaps the integers 0 through 8 to other small integers, filled once in the
 * static initialiser.
 */
package com.belvovio.comparison.internal.layout5;

class IndexRemapTable
{
	private final static com.belvovio.comparison.internal.layout5.system.collections.CacheMap<Integer, Integer> remapTable =
			new com.belvovio.comparison.internal.layout5.system.collections.CacheMap<>();

	static
	{
		remapTable.addItem(8, 6);
		remapTable.addItem(1, 3);
		remapTable.addItem(2, 1);
		remapTable.addItem(3, 2);
		// Both 4 and 7 map to 7, so this mapping has no unique reverse.
		remapTable.addItem(4, 7);
		remapTable.addItem(7, 7);
		remapTable.addItem(5, 5);
		remapTable.addItem(0, 0);
		remapTable.addItem(6, 4);
	}
}
