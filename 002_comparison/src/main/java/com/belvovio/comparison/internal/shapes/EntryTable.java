/*
 * Unpacks a static table of longs into numbered tables of value pairs, and can also collect single
 * pairs from FlaggedLongRecord items. The static array is a run of blocks, each a header followed
 * by its pairs. populate walks the blocks in order, builds one EntryTable per header and files it
 * in the given dictionary under the header's id. A table made by the no-argument constructor
 * starts empty with id 0 and is filled only through addEntry.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.drawing.shapes.collections.generic.Dictionary;
import com.belvovio.comparison.internal.core.drawing.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.ppt.records.FlaggedLongRecord;
import com.belvovio.comparison.internal.core.drawing.shapes.system.util.BitOps;

class EntryTable
{
	/**
	 * Set only by loadEntries, so it stays 0 for tables built without an index.
	 */
	private int sequenceId;
	
	/**
	 * Filled by addEntry and loadEntries; getEntryCount reports its size.
	 */
	private ItemList<EntryPair> entries = new ItemList<EntryPair>();

	/**
	 * As loadEntries reads it, each block is a header long whose low 16 bits are the id and whose
	 * higher bits are the pair count, followed by that many pairs of longs. A block therefore
	 * spans 1 + 2 × count longs, and the array must end exactly on a block boundary, or populate
	 * reads past its end.
	 */
	private static long[] entryData = {
		262145L, 325L, 34805960L, 344L, 3L, 383L, 131074L, 470L, 1L, 720898L, 325L, 44991688L,
		326L, 44992048L, 327L, 3600L, 337L, 44991536L, 339L, 10800L, 340L, 10800L, 341L, 44991104L, 342L, 60132064L,
		343L, 44990744L, 344L, 2L, 383L, 131074L, 393219L, 325L, 38643040L, 326L, 38642968L, 337L, 38642992L, 343L,
		38642864L, 344L, 2L, 383L, 131074L, 524308L, 324L, 0L, 325L, 60132272L, 326L, 60132296L, 383L, 65536L, 447L,
		1048576L, 511L, 1048592L, 831L, 524296L, 959L, 262148L, 524320L, 324L, 0L, 325L, 61130904L, 344L, 0L, 383L,
		65536L, 447L, 1048576L, 511L, 1048592L, 831L, 524296L, 959L, 262148L, 655398L, 325L, 61132384L, 326L,
		61132488L, 341L, 61132544L, 342L, 61132512L, 344L, 0L, 383L, 65536L, 447L, 1048576L, 511L, 1048592L, 831L,
		524296L, 959L, 262148L, 655427L, 325L, 45048600L, 327L, 16200L, 328L, 5400L, 337L, 45048776L, 338L,
		45048800L, 341L, 45048704L, 342L, 45048728L, 343L, 45048752L, 344L, 2L, 470L, 1L, 589899L, 127L, 8388736L,
		325L, 60132120L, 342L, 60132168L, 344L, 3L, 383L, 1179650L, 447L, 1048576L, 470L, 1L, 511L, 524288L, 831L,
		1048592L, 721002L, 325L, 58372528L, 326L, 58372552L, 327L, 1350L, 328L, 25920L, 337L, 58372736L, 341L,
		58372632L, 342L, 58372680L, 343L, 58372576L, 344L, 2L, 345L, 58372704L, 383L, 1048576L, 786568L, 127L,
		262148L, 255L, 1140868096L, 325L, 61290880L, 326L, 61290904L, 327L, 10800L, 337L, 61290976L, 338L,
		61291032L, 341L, 61290952L, 342L, 61290928L, 344L, 2L, 383L, 262148L, 831L, 524296L, 786570L, 127L, 262148L,
		255L, 1140868096L, 325L, 61290672L, 326L, 61290720L, 327L, 10800L, 337L, 61290800L, 338L, 61290824L, 341L,
		61290848L, 342L, 61290752L, 344L, 2L, 383L, 262148L, 831L, 524296L, 786584L, 127L, 262148L, 255L,
		1145062464L, 325L, 61290312L, 326L, 61290160L, 327L, 9931L, 337L, 61290624L, 338L, 61290648L, 341L,
		61290592L, 342L, 61290568L, 344L, 2L, 383L, 262148L, 831L, 524296L, 852126L, 127L, 262148L, 255L,
		1145062464L, 325L, 61291104L, 326L, 61291136L, 327L, 1404L, 328L, 10800L, 337L, 61291208L, 338L, 61291232L,
		341L, 61291184L, 342L, 61291160L, 344L, 2L, 383L, 262148L, 831L, 524296L, 262346L, 325L, 34731720L, 344L,
		3L, 383L, 131074L, 470L, 1L
	};

	EntryTable()
	{
	}

	/**
	 * index must point at a block header; any other position makes an ordinary value be read as a
	 * header.
	 */
	EntryTable(int index)
	{
		this();
		this.loadEntries(index);
	}

	final void addEntry(FlaggedLongRecord item)
	{
		// A null record is ignored and leaves the table unchanged.
		if (item == null) return;

		EntryPair details = new EntryPair();
		// first comes from the record's flags through BitOps and second from its value, so each
		// record adds exactly one pair.
		details.first = BitOps.toInt64(item.getFlags(), 9);
		details.second = item.getValue();

		this.entries.addItem(details.copy());
	}

	/**
	 * index is a position in entries, from 0 up to getEntryCount() - 1; getSecondValue takes the
	 * same range.
	 */
	final long getFirstValue(int index)
	{
		return this.entries.get_Item(index).first;
	}

	final long getSecondValue(int index)
	{
		return this.entries.get_Item(index).second;
	}

	private void loadEntries(int index)
	{
		// The header holds the id in its low 16 bits and the pair count above them
		this.sequenceId = BitOps.toInt32(BitOps.toInt64(BitOps.toInt64(EntryTable.entryData[index], 10) & 0x0FFFF, 10), 10);

		// For example, a header of 0x30005 gives id 5 and count 3, so pairs are read from index+1
		// to index+6 and the next header sits at index+7.
		int count = BitOps.narrowToInt(BitOps.toInt64(EntryTable.entryData[index], 10) >> 0x10, 10);
		for (int j = 0; j < count; j++)
		{
			EntryPair details = new EntryPair();
			// Pair j takes the two longs at offsets 1 + 2j and 2 + 2j after the header.
			details.first = EntryTable.entryData[index + 1 + j * 2];
			details.second = EntryTable.entryData[index + 2 + j * 2];

			this.entries.addItem(details.copy());
		}
	}

	static void populate(Dictionary<Integer,EntryTable> tables)
	{
		// Fills only an empty dictionary, so a second call on an already filled dictionary does
		// nothing.
		if (tables.size() > 0) return;

		int length = EntryTable.entryData.length;
		if (length == 0) return;

		for (int i = 0; i < length; )
		{
			EntryTable sequence = new EntryTable(i);
			tables.addItem(sequence.getId(), sequence);

			// Skips this block's header and its count pairs to land on the next header; this step
			// must match the offsets read in loadEntries.
			i += BitOps.narrowToInt(0x01 + BitOps.toInt64(BitOps.toInt64(BitOps.toInt64(EntryTable.entryData[i], 10) >> 0x10, 10) * 0x02, 10), 10);
		}
	}

	final int getId()
	{
		return this.sequenceId;
	}

	final int getEntryCount()
	{
		return this.entries.size();
	}
}
