/*
 * Static lookup tables for codes and ids. They hold a fixed list of ten odd ids, a map pairing
 * each of those ids with the even number just below it, and a two-way table between eight short
 * codes and the indices 0 through 7. All tables are filled during class initialisation and are not
 * changed afterwards by this class. getIds and getIdPairs return the shared instances directly
 * rather than copies.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.collections.NodeSequence;
import com.belvovio.comparison.internal.layout5.system.core.ArrayCopy;

class CodeTables
{
	private final static ListAdapter<Integer> ids = new ListAdapter<Integer>(ArrayCopy.asList(ArrayCopy.box(new int[]{188744097, 188744099, 188744101, 188744103,
			188744105, 188744107, 188744109, 188744111, 188744113, 188744115})));
	private final static com.belvovio.comparison.internal.layout5.system.collections.IntegerMap<Integer, Integer> idPairs = buildIdPairs();
	/**
	 * Built from idPairs by DictionaryUtils.invert, so idPairs must already be initialised. Static
	 * fields initialise in textual order, which is why this declaration has to stay below idPairs.
	 */
	private final static com.belvovio.comparison.internal.layout5.system.collections.IntegerMap<Integer, Integer> readOnlyIdPairs =
			DictionaryUtils.invert(idPairs);

	private static final com.belvovio.comparison.internal.layout5.system.collections.IntegerMap<Short, Integer> shortToIndex;
	private static final com.belvovio.comparison.internal.layout5.system.collections.IntegerMap<Integer, Short> indexToShort =
			new com.belvovio.comparison.internal.layout5.system.collections.CacheMap<>();

	static
	{
		indexToShort.addItem(0, (short)0);
		indexToShort.addItem(1, (short)4);
		indexToShort.addItem(2, (short)6);
		indexToShort.addItem(3, (short)9);
		indexToShort.addItem(4, (short)15);
		indexToShort.addItem(5, (short)17);
		indexToShort.addItem(6, (short)21);
		indexToShort.addItem(7, (short)27);

		shortToIndex = new com.belvovio.comparison.internal.layout5.system.collections.CacheMap<>();
		// Code -1 is also mapped to index 0, so it resolves exactly like code 0.
		shortToIndex.addItem((short) -1, 0);
		shortToIndex.addItem((short)0, 0);
		shortToIndex.addItem((short)4, 1);
		shortToIndex.addItem((short)6, 2);
		shortToIndex.addItem((short)9, 3);
		shortToIndex.addItem((short)15, 4);
		shortToIndex.addItem((short)17, 5);
		shortToIndex.addItem((short)21, 6);
		shortToIndex.addItem((short)27, 7);
	}

	/**
	 * Looks up the index for a code and falls back to 0 for any code absent from the table. For
	 * example, toIndex((short)15) gives 4, while toIndex((short)5) gives 0, the same result as
	 * code 0 or -1.
	 */
	static int toIndex(short code)
	{
		return DictionaryUtils.getValueOrDefault(shortToIndex, code, 0);
	}

	static NodeSequence<Integer> getIds()
	{
		return ids;
	}

	static com.belvovio.comparison.internal.layout5.system.collections.IntegerMap<Integer, Integer> getIdPairs()
	{
		return idPairs;
	}

	private static com.belvovio.comparison.internal.layout5.system.collections.IntegerMap<Integer, Integer> buildIdPairs()
	{

		com.belvovio.comparison.internal.layout5.system.collections.IntegerMap<Integer, Integer> map =
				new com.belvovio.comparison.internal.layout5.system.collections.CacheMap<>();

		// Each key is odd and maps to its predecessor, e.g. 188744097 to 188744096. The keys are
		// exactly the ten entries of ids.
		map.addItem(188744097, 188744096);
		map.addItem(188744099, 188744098);
		map.addItem(188744101, 188744100);
		map.addItem(188744103, 188744102);
		map.addItem(188744105, 188744104);
		map.addItem(188744107, 188744106);
		map.addItem(188744109, 188744108);
		map.addItem(188744111, 188744110);
		map.addItem(188744113, 188744112);
		map.addItem(188744115, 188744114);

		return map;
	}
}
