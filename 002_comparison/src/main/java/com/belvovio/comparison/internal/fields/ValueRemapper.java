/*
 * Rebuilds index lists from one cached record. Its first byte gives a count n, and the next n
 * bytes are codes, each translated through a fixed table into an index. A code missing from the
 * table gives -1. processWorkbook uses the primary table and stores an IntList on the workbook
 * record. processSheet uses the secondary table and stores a SheetIndexList on the sheet record.
 * Each byte, count and codes alike, goes through BitUtils.toInt with 6 before use.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.system.convert.BitUtils;
import com.belvovio.comparison.internal.fields.system.collections.HashLookupTable;
import com.belvovio.comparison.internal.fields.system.collections.ObjectList;

class ValueRemapper extends AbstractFormatReader
{
	// Lookup tables remapping the raw record values
	private HashLookupTable<Integer, Integer> primaryMap  = createPrimaryMap();
	private HashLookupTable<Integer, Integer> secondaryMap = createSecondaryMap();

	@Override
	protected void processWorkbook()
	{
		// Without this record the workbook record's index list is left untouched.
		byte[] raw = getRecordCache().containsKey(574619688) ? (byte[])getRecordCache().get(574619688) : null;

		if (raw == null)
		{
			return;
		}

		int length = BitUtils.toInt(Byte.valueOf(raw[0]), 6);
		ObjectList items = new ObjectList<>(length);

		// Reads bytes 1 through n, so the record must hold at least n + 1 bytes. For example,
		// primary codes 5, 49 and 60 give 5, 71 and -1.
		for (int i = 0; i < length; i++)
		{
			if (!primaryMap.containsKey(BitUtils.toInt(Byte.valueOf(raw[i + 1]), 6)))
			{
				// Absent codes and codes mapped to -1 both produce -1, so the list always has
				// exactly n items.
				items.add(-1);
			}
			else
			{
				items.add(primaryMap.get(BitUtils.toInt(Byte.valueOf(raw[i + 1]), 6)));
			}
		}

		getWorkbookRecord().setIndexList(new IntList(items));
	}

	@Override
	protected void processSheet()
	{
		// Without this record the sheet record's index list is left untouched.
		byte[] raw = getRecordCache().containsKey(574619688) ? (byte[])getRecordCache().get(574619688) : null;

		if (raw == null)
		{
			return;
		}

		int length = BitUtils.toInt(Byte.valueOf(raw[0]), 6);
		ObjectList items = new ObjectList<>(length);

		// Same walk with the secondary table; for example, codes 44 and 47 give 66 and -1.
		for (int i = 0; i < length; i++)
		{
			if (!secondaryMap.containsKey(BitUtils.toInt(Byte.valueOf(raw[i + 1]), 6)))
			{
				items.add(-1);
			}
			else
			{
				items.add(secondaryMap.get(BitUtils.toInt(Byte.valueOf(raw[i + 1]), 6)));
			}
		}

		getSheetRecord().setIndexList(new SheetIndexList(items));
	}

	private static HashLookupTable<Integer, Integer> createPrimaryMap()
	{
		HashLookupTable<Integer, Integer> map = new HashLookupTable<Integer, Integer>(52);

		map.add(0, 0);
		map.add(1, 1);
		map.add(2, 2);
		map.add(3, 3);
		map.add(4, 4);
		map.add(5, 5);
		map.add(6, 6);
		map.add(7, 7);
		map.add(8, 8);
		map.add(9, 9);
		map.add(10, 10);
		map.add(11, 11);
		map.add(12, 12);
		map.add(13, 13);
		map.add(14, 14);
		map.add(15, 15);
		map.add(16, 16);
		map.add(17, 17);
		map.add(18, 18);
		map.add(19, 19);
		map.add(20, 20);
		map.add(21, 21);
		map.add(22, 22);
		map.add(23, 23);
		map.add(24, 24);
		map.add(25, 25);
		map.add(26, 26);
		map.add(27, 27);
		map.add(28, 28);
		map.add(29, 29);
		map.add(30, 30);
		map.add(31, 31);
		map.add(32, 32);
		map.add(33, 33);
		map.add(34, 34);
		map.add(35, 35);
		map.add(36, 36);
		map.add(37, 37);
		map.add(38, 38);
		map.add(39, 39);
		map.add(40, 40);
		map.add(41, 41);
		map.add(42, 42);
		map.add(43, 43);
		map.add(44, 44);
		map.add(45, 45);
		map.add(46, 46);
		// Keys 47 and 48 are present but yield -1, the same output as an absent code. Keys 49 and
		// 50 jump to 71 and 72.
		map.add(47, -1);
		map.add(48, -1);
		map.add(49, 71);
		map.add(50, 72);

		return map;
	}

	private static HashLookupTable<Integer, Integer> createSecondaryMap()
	{
		HashLookupTable<Integer, Integer> map = new HashLookupTable<Integer, Integer>();

		map.add(0, 0);
		map.add(1, 1);
		map.add(2, 2);
		map.add(3, 3);
		map.add(4, 4);
		map.add(5, 5);
		map.add(6, 6);
		map.add(7, 7);
		map.add(8, 8);
		map.add(9, 9);
		map.add(10, 10);
		map.add(11, 11);
		map.add(12, 12);
		map.add(13, 13);
		map.add(14, 14);
		map.add(15, 15);
		map.add(16, 16);
		map.add(17, 17);
		map.add(18, 18);
		map.add(19, 19);
		map.add(20, 20);
		map.add(21, 21);
		map.add(22, 22);
		map.add(23, 23);
		map.add(24, 24);
		map.add(25, 25);
		map.add(26, 26);
		map.add(27, 27);
		map.add(28, 28);
		map.add(29, 29);
		map.add(30, 30);
		map.add(31, 31);
		map.add(32, 32);
		map.add(33, 33);
		map.add(34, 34);
		map.add(35, 35);
		map.add(36, 36);
		map.add(37, 37);
		map.add(38, 38);
		map.add(39, 39);
		map.add(40, 40);
		map.add(41, 41);
		// Here keys 42 and 43 yield -1, and keys 44 and 45 jump to 66 and 67. Keys above 45 are
		// absent.
		map.add(42, -1);
		map.add(43, -1);
		map.add(44, 66);
		map.add(45, 67);

		return map;
	}
}
