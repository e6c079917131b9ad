/*
 * Turns raw byte slices into SourceDocument records. buildRecords reads two name tables and a
 * block table from fixed keys of the slices map and groups the data records by the group id each
 * carries. It then emits one document per group with its points, its option block and, when known,
 * a source path. The constructor's tables link group ids to block positions and name-list
 * positions to group ids, so they must be filled before buildRecords runs.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.BitOps.Iterables;
import com.belvovio.comparison.internal.layout5.runtime.Defaults.CloseableIterator;
import com.belvovio.comparison.internal.layout5.runtime.collections.CacheBucket;
import com.belvovio.comparison.internal.layout5.runtime.collections.ItemEntry;

import java.util.Iterator;

final class RecordTableBuilder
{
	/**
	 * Maps a group id to its position in the list returned by readLevelBlocks; its twenty keys are
	 * the values of idCodes, mapped to 0 through 19.
	 */
	private final com.belvovio.comparison.internal.layout5.runtime.collections.CacheMap<Integer, Integer> idToIndex;
	/**
	 * Maps a raw level code to a stored level: 0 to 3 become 1 to 4, and codes not listed fall
	 * back to 0 in readLevelBlocks.
	 */
	private final com.belvovio.comparison.internal.layout5.runtime.collections.IntegerMap<Integer, Integer> nextLevel;
	/**
	 * Maps a name-list position to a group id: positions 227 to 236 and 155 to 164 map to ids that
	 * step by 2, e.g. 227 to 188744096 and 228 to 188744098.
	 */
	private final com.belvovio.comparison.internal.layout5.runtime.collections.CacheMap<Integer, Integer> idCodes;

	public RecordTableBuilder()
	{
		idToIndex = new com.belvovio.comparison.internal.layout5.runtime.collections.CacheMap<Integer, Integer>();
		nextLevel = new com.belvovio.comparison.internal.layout5.runtime.collections.CacheMap<Integer, Integer>();
		idCodes = new com.belvovio.comparison.internal.layout5.runtime.collections.CacheMap<Integer, Integer>();

		nextLevel.addItem(0, 1);
		nextLevel.addItem(1, 2);
		nextLevel.addItem(2, 3);
		nextLevel.addItem(3, 4);

		idCodes.addItem(227, 188744096);
		idCodes.addItem(228, 188744098);
		idCodes.addItem(229, 188744100);
		idCodes.addItem(230, 188744102);
		idCodes.addItem(231, 188744104);
		idCodes.addItem(232, 188744106);
		idCodes.addItem(233, 188744108);
		idCodes.addItem(234, 188744110);
		idCodes.addItem(235, 188744112);
		idCodes.addItem(236, 188744114);

		idCodes.addItem(155, 205521174);
		idCodes.addItem(156, 205521176);
		idCodes.addItem(157, 205521178);
		idCodes.addItem(158, 205521180);
		idCodes.addItem(159, 205521182);
		idCodes.addItem(160, 205521184);
		idCodes.addItem(161, 205521186);
		idCodes.addItem(162, 205521188);
		idCodes.addItem(163, 205521190);
		idCodes.addItem(164, 205521192);

		idToIndex.addItem(188744096, 0);
		idToIndex.addItem(188744098, 1);
		idToIndex.addItem(188744100, 2);
		idToIndex.addItem(188744102, 3);
		idToIndex.addItem(188744104, 4);
		idToIndex.addItem(188744106, 5);
		idToIndex.addItem(188744108, 6);
		idToIndex.addItem(188744110, 7);
		idToIndex.addItem(188744112, 8);
		idToIndex.addItem(188744114, 9);

		idToIndex.addItem(205521174, 10);
		idToIndex.addItem(205521176, 11);
		idToIndex.addItem(205521178, 12);
		idToIndex.addItem(205521180, 13);
		idToIndex.addItem(205521182, 14);
		idToIndex.addItem(205521184, 15);
		idToIndex.addItem(205521186, 16);
		idToIndex.addItem(205521188, 17);
		idToIndex.addItem(205521190, 18);
		idToIndex.addItem(205521192, 19);
	}

	/**
	 * Keys 37753740, 1048578 and 1048577 select the block table and the two name tables; the
	 * number of groups found caps how many filled blocks are read.
	 */
	public final com.belvovio.comparison.internal.layout5.runtime.collections.ItemCollection<SourceDocument> buildRecords(com.belvovio.comparison.internal.layout5.runtime.collections.IntegerMap<Integer, ByteSlice> slices, com.belvovio.comparison.internal.layout5.runtime.collections.IntegerMap<Integer, IndexedCache<ByteSlice>> caches, com.belvovio.comparison.internal.layout5.runtime.collections.IntegerMap<Integer, ByteSlice> records)
	{
		ByteSlice levelData = slices.get_Item(37753740).copy();
		ByteSlice secondNameData = slices.get_Item(1048578).copy();
		ByteSlice firstNameData = slices.get_Item(1048577).copy();
		com.belvovio.comparison.internal.layout5.runtime.collections.ItemCollection<String> secondNames = readNames(secondNameData.copy());
		com.belvovio.comparison.internal.layout5.runtime.collections.ItemCollection<String> firstNames = readNames(firstNameData.copy());
		com.belvovio.comparison.internal.layout5.runtime.collections.CacheMap<Integer, CacheBucket<IntPair, DataPoint>> groups = groupByLevel(records, caches);
		com.belvovio.comparison.internal.layout5.runtime.collections.ItemCollection<com.belvovio.comparison.internal.layout5.runtime.collections.ItemCollection<ResultOptions>> levelBlocks = readLevelBlocks(levelData.copy(), groups.size());
		com.belvovio.comparison.internal.layout5.runtime.collections.ItemCollection<SourceDocument> result = new com.belvovio.comparison.internal.layout5.runtime.collections.ItemCollection<SourceDocument>();
		com.belvovio.comparison.internal.layout5.runtime.collections.IntegerMap<Integer, String> namesById = new com.belvovio.comparison.internal.layout5.runtime.collections.CacheMap<Integer, String>();

		// firstNames is read at positions 227 to 236, so that table needs entries up to position
		// 236; secondNames likewise needs entries up to position 164.
		for (int index = 227; index < 237; index++)
			namesById.addItem(idCodes.get_Item(index), firstNames.itemAt(index));
		for (int index = 155; index < 165; index++)
			namesById.addItem(idCodes.get_Item(index), secondNames.itemAt(index));

		Iterator<ItemEntry<Integer, CacheBucket<IntPair, DataPoint>>> iterator = groups.entryEnumerator();

		// Each group id must be a key of idToIndex, because its block is fetched through that
		// index; the document's file name is the id formatted as text.
		while (iterator.hasNext())
		{
			ItemEntry<Integer, CacheBucket<IntPair, DataPoint>> group = iterator.next();
			int id = group.getKey();
			com.belvovio.comparison.internal.layout5.runtime.collections.ItemCollection<DataPoint> points = new com.belvovio.comparison.internal.layout5.runtime.collections.ItemCollection<DataPoint>(group.getValue().getValueList());
			SourceDocument document = new SourceDocument();
			document.setFileName(com.belvovio.comparison.internal.layout5.runtime.Defaults.IntFormatter.format(id));
			document.setRevisions(new DataPointList(points));
			document.setOptions(new ShapeList(levelBlocks.itemAt(idToIndex.get_Item(id))));
			String sourcePath = namesById.get_Item(id);

			// A group whose id has no name entry keeps the document's default source path.
			if (sourcePath != null)
				document.setSourcePath(sourcePath);

			result.addItem(document);
		}

		return result;
	}

	private com.belvovio.comparison.internal.layout5.runtime.collections.ItemCollection<com.belvovio.comparison.internal.layout5.runtime.collections.ItemCollection<ResultOptions>> readLevelBlocks(ByteSlice data, int maxBlocks)
	{
		// The first 4 bytes of the block table are skipped before the first count.
		int position = 4;
		com.belvovio.comparison.internal.layout5.runtime.collections.ItemCollection<com.belvovio.comparison.internal.layout5.runtime.collections.ItemCollection<ResultOptions>> blocks = new com.belvovio.comparison.internal.layout5.runtime.collections.ItemCollection<com.belvovio.comparison.internal.layout5.runtime.collections.ItemCollection<ResultOptions>>();
		int filledBlocks = 0;

		if (!data.isNonEmpty())
			return blocks;

		// Each block is a 4-byte count, then count entries of 12 bytes, then 4 trailing bytes when
		// count is positive; e.g. count 2 consumes 4 + 24 + 4 = 32 bytes.
		while (position + 4 <= data.size())
		{
			int count = com.belvovio.comparison.internal.layout5.BinaryValueConverter.readInt(data.copy(), position);
			position += 4;

			// A count that ends exactly at the end of the data starts no block.
			if (position == data.size())
				break;

			int index = 0;
			com.belvovio.comparison.internal.layout5.runtime.collections.ItemCollection<ResultOptions> block = new com.belvovio.comparison.internal.layout5.runtime.collections.ItemCollection<ResultOptions>();

			// Counts of 256 or more read no entries and yield an empty block.
			while (index < count && count < 256)
			{
				ResultOptions options = new ResultOptions();
				// Versions number the entries from 1 in read order.
				options.setVersion(index + 1);
				int value = com.belvovio.comparison.internal.layout5.BinaryValueConverter.readUShort(data.copy(), position) & 0xFFFF;
				options.setLevel(CodeLookup.getOrDefault(nextLevel, value, 0));
				position += 2;
				value = com.belvovio.comparison.internal.layout5.BinaryValueConverter.readUShort(data.copy(), position) & 0xFFFF;
				options.setMode(value);
				position += 2;
				// The label is read from the entry's last 8 bytes, which the position then skips
				// as a fixed 8 bytes.
				options.setLabel(com.belvovio.comparison.internal.layout5.BinaryValueConverter.readRemainingString(data.copy(), position));
				position += 8;
				block.addItem(options);
				index++;
			}

			if (count > 0)
				position += 4;
			// Empty blocks are added too, so each takes a position in the list that idToIndex
			// indexes into.
			blocks.addItem(block);

			// Only non-empty blocks count toward maxBlocks; with 3 groups, reading stops after the
			// third filled block.
			if (block.size() > 0 && (++filledBlocks) == maxBlocks)
				break;
		}

		return blocks;
	}

	private com.belvovio.comparison.internal.layout5.runtime.collections.ItemCollection<String> readNames(ByteSlice data)
	{
		com.belvovio.comparison.internal.layout5.runtime.collections.ItemCollection<String> names = new com.belvovio.comparison.internal.layout5.runtime.collections.ItemCollection<String>();
		int position = 0;

		// An empty name still advances 2 bytes for its terminator, so the loop always moves
		// forward.
		while (position < data.size())
		{
			String name = com.belvovio.comparison.internal.layout5.BinaryValueConverter.readRemainingString(data.copy(), position);
			names.addItem(name);
			// two bytes per character plus the terminator
			position += (2 * (name.length() + 1));
		}

		return names;
	}

	/**
	 * Groups data records by the group id each record carries; the level only picks the cache that
	 * supplies a point's text.
	 */
	private com.belvovio.comparison.internal.layout5.runtime.collections.CacheMap<Integer, CacheBucket<IntPair, DataPoint>> groupByLevel(com.belvovio.comparison.internal.layout5.runtime.collections.IntegerMap<Integer, ByteSlice> records, com.belvovio.comparison.internal.layout5.runtime.collections.IntegerMap<Integer, IndexedCache<ByteSlice>> caches)
	{
		com.belvovio.comparison.internal.layout5.runtime.collections.CacheMap<Integer, CacheBucket<IntPair, DataPoint>> groups = new com.belvovio.comparison.internal.layout5.runtime.collections.CacheMap<Integer, CacheBucket<IntPair, DataPoint>>();
		Iterator<ByteSlice> iterator = records.getValues().enumerate();

		try
		{
			while (iterator.hasNext())
			{
				ByteSlice record = iterator.next();
				// Record layout: 4-byte count, 4-byte level, 4-byte index, 4-byte group id, then a
				// 2-byte rank; a count of zero or less or a group id of -1 drops the record.
				int position = 0;
				int count = com.belvovio.comparison.internal.layout5.BinaryValueConverter.readInt(record.copy(), position);
				position += 4;

				if (count <= 0)
					continue;

				DataPoint point = new DataPoint();
				point.setLevel(com.belvovio.comparison.internal.layout5.BinaryValueConverter.readInt(record.copy(), position));
				position += 4;
				point.setIndex(com.belvovio.comparison.internal.layout5.BinaryValueConverter.readInt(record.copy(), position));
				position += 4;
				int groupId = com.belvovio.comparison.internal.layout5.BinaryValueConverter.readInt(record.copy(), position);

				if (groupId == -1)
					continue;

				position += 4;
				int rank = com.belvovio.comparison.internal.layout5.BinaryValueConverter.readUShort(record.copy(), position) & 0xFFFF;
				point.setRank(rank);
				IndexedCache[] cacheHolder = { null };
				ByteSlice[] sliceHolder = { new ByteSlice() };
				// Slot 1 of the level's cache supplies the primary text and slot 2 the secondary
				// text; a missing cache or slot leaves that text unset.
				boolean hasValue = caches.tryGetValue(point.getLevel(), cacheHolder) && cacheHolder[0].tryGetAt(1, sliceHolder);
				ByteSlice textSlice = sliceHolder[0];
				if (hasValue)
					point.setText(com.belvovio.comparison.internal.layout5.BinaryValueConverter.readNullTerminatedString(textSlice.copy()));

				hasValue = caches.tryGetValue(point.getLevel(), cacheHolder) && cacheHolder[0].tryGetAt(2, sliceHolder);
				textSlice = sliceHolder[0];
				if (hasValue)
					point.setSecondaryText(com.belvovio.comparison.internal.layout5.BinaryValueConverter.readNullTerminatedString(textSlice.copy()));

				CacheBucket<IntPair, DataPoint> bucket;

				if (groups.containsKey(groupId))
					bucket = groups.get_Item(groupId);
				else
				{
					bucket = new CacheBucket<IntPair, DataPoint>();
					groups.addItem(groupId, bucket);
				}

				// The key pairs the rank with the bucket's current size, so equal ranks still get
				// distinct keys; two rank-5 points become (5,0) and (5,1).
				bucket.addItem(new IntPair(rank, bucket.size()), point);
			}
		}
		finally
		{
			// The iterator is disposed even when parsing throws, provided it supports closing.
			if (Iterables.isInstanceOf(iterator, CloseableIterator.class))
				((CloseableIterator) iterator).dispose();
		}

		return groups;
	}
}
