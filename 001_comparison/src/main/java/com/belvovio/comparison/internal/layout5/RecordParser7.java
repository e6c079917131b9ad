/*
 * Decodes binary records into NumericValue items in two passes that share the identifier linking
 * them. buildTree turns each indexed data record into a DataPoint, reading fields from the data
 * and from the record's range key. It fills the point from property entries looked up by the
 * point's level, then groups the points by a secondary identifier. readItems parses a block map of
 * ResultOptions per identifier and joins each identifier with its points bucket from buildTree's
 * output. The only state is the document, which is used when building formatted labels.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.collections.CacheBucket;
import com.belvovio.comparison.internal.layout5.system.collections.CacheMap;
import com.belvovio.comparison.internal.layout5.system.collections.IntegerMap;
import com.belvovio.comparison.internal.layout5.system.collections.ItemAccess;
import com.belvovio.comparison.internal.layout5.system.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.system.collections.LayerSet;
import com.belvovio.comparison.internal.imaging.core.metadata.Bound;
import com.belvovio.comparison.internal.layout5.system.core.Disposable;
import com.belvovio.comparison.internal.layout5.system.core.Guid;
import com.belvovio.comparison.internal.layout5.system.core.IntFormatter;
import com.belvovio.comparison.internal.layout5.system.core.ItemList;
import com.belvovio.comparison.internal.layout5.system.runtime.TypeCheck;

import java.util.Iterator;

final class RecordParser7 {
	private final Document2 document;

	public RecordParser7(Document2 d) {
		document = d;
	}

	public final ItemCollection<NumericValue> readItems(ByteSlice data,
			IntegerMap<Integer, IndexedCache<ByteSlice>> byIdx,
			IntegerMap<Guid, CacheBucket<IntPair, DataPoint>> points) {
		// With no data, or no property map, the result is an empty collection. Apart from this
		// check, byIdx is not read in this method.
		if (!data.hasData() || byIdx == null) {
			return new ItemCollection<NumericValue>();
		}

		IntegerMap<Guid, LayerSet<ItemAccess<ResultOptions>, Byte>> byId = readBlockMap(data.copy());
		ItemCollection<NumericValue> o = new ItemCollection<NumericValue>();
		Iterator<Guid> iterator = byId.keys().getIterator();

		try {
			while (iterator.hasNext()) {
				Guid id = iterator.next();
				// The one-element array acts as the out parameter for tryGetValue.
				CacheBucket<IntPair, DataPoint>[] b = new CacheBucket[] { null };
				// An identifier with no points bucket still yields an item, with an empty
				// revisions list.
				ItemCollection<DataPoint> iPoints = points.tryGetValue(id.unwrap(), b) ? new ItemCollection<DataPoint>(b[0].snapshot()) : new ItemCollection<DataPoint>();
				CacheBucket<IntPair, DataPoint> pv;
				pv = b[0];
				NumericValue item = new NumericValue();
				item.setFolder(TextCodec2.convert(id.unwrap()));
				item.setRevisions(new DataPointList(iPoints));
				item.setOptions(new ShapeList(byId.get_Item(id.unwrap()).getItems()));
				// Only the lowest bit of the block's flag byte decides the enabled state: 0x03
				// gives true and 0x02 gives false.
				item.setEnabled(((byId.get_Item(id.unwrap()).getValue() & 0xFF) & 1) == 1);
				o.addItem(item);
			}
		} finally {
			// The iterator is disposed even when building an item throws.
			if (TypeCheck.isInstanceOf(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}

		return o;
	}

	/**
	 * Picks the decoding from the point's group, so the group must be set before this runs.
	 */
	private void readValue(DataPoint p, ByteSlice data) {
		switch (p.getGroup()) {
		case 1:
		// Groups 1 and 7 hold a 4-byte integer shown as text.
		case 7: {
			int val = BinaryValueConverter.readInt(data.copy(), 0);
			p.setText(IntFormatter.formatText(val));
			break;
		}

		case 2: {
			int val = BinaryValueConverter.readInt(data.copy(), 0);
			p.setText(IntFormatter.formatText(val));

			// The label needs 6 bytes: the 4-byte integer plus a 2-byte code at offset 4. The code
			// is mapped through TokenCodeMap with 4 as the fallback, and the stored value is read
			// as tenths, so 125 becomes 12.5.
			if (data.size() >= 6) {
				byte sc1 = CodeLookup.lookupCode(TokenCodeMap.getIntToByteMap(),
						BinaryValueConverter.readUShort(data.copy(), 4) & 0xFFFF, (byte) 4);
				p.setLabels(new ItemList<>(
						new FormattedNumber(document, Bound.of(val / 10.0).get(), sc1)));
			}

			break;
		}

		case 3:
			p.loadText(BinaryValueConverter.readCurrency(data.copy(), 0).value());
			break;
		case 4:
			p.loadText(BinaryValueConverter.readDecimal(data.copy(), 0).value());
			break;
		// Any group not listed above is read as a null-terminated string.
		default:
			p.setText(BinaryValueConverter.readNullTerminatedString(data.copy()));
			break;
		}
	}

	// Each block holds a 16-byte id and an entry count, then 12 bytes per entry,
	// then a flag byte followed by padding.
	private IntegerMap<Guid, LayerSet<ItemAccess<ResultOptions>, Byte>> readBlockMap(ByteSlice data) {
		// A block with two entries spans 16+4+24+6 = 50 bytes. A block whose count is zero or
		// negative spans only its 20 header bytes, has no flag byte and is not added to the map.
		IntegerMap<Guid, LayerSet<ItemAccess<ResultOptions>, Byte>> o = new CacheMap<Guid, LayerSet<ItemAccess<ResultOptions>, Byte>>();
		int offset = 0;
		int blockCount = BinaryValueConverter.readInt(data.copy(), offset);
		offset += 4;

		for (int blockIndex = 0; blockIndex < blockCount; blockIndex++) {
			Guid id = BinaryValueConverter.readSystemTime(data.copy(), offset).unwrap();
			offset += 16;
			int cnt = BinaryValueConverter.readInt(data.copy(), offset);
			offset += 4;

			if (cnt > 0) {
				ItemCollection<ResultOptions> sects = new ItemCollection<ResultOptions>();

				for (int j = 0; j < cnt; j++) {
					ResultOptions s = new ResultOptions();
					// Entry versions are 1-based, following the order in the block.
					s.setVersion(j + 1);
					int fl = BinaryValueConverter.readUShort(data.copy(), offset) & 0xFFFF;
					offset += 2;
					// The 2-byte code is mapped through SuccessorTable, and 0 is used when the
					// code is not found.
					s.setLevel(CodeLookup.lookupCode(SuccessorTable.getSuccessorMap(), fl, 0));
					int app = BinaryValueConverter.readUShort(data.copy(), offset) & 0xFFFF;
					offset += 2;
					s.setMode(app);
					s.setLabel(BinaryValueConverter.readRemainingString(data.copy(), offset));
					// The label field takes a fixed 8 bytes of the entry, so the offset moves by 8
					// whatever text was read.
					offset += 8;
					sects.addItem(s);
				}

				byte flg = data.byteAt(offset);
				offset += 6;

				// When an identifier repeats, the first block wins. Later blocks with that
				// identifier are still read past, so the offsets stay aligned.
				if (!o.containsKey(id.unwrap())) {
					o.addItem(id.unwrap(), new LayerSet<ItemAccess<ResultOptions>, Byte>(sects, flg));
				}
			}
		}

		return o;
	}

	/**
	 * Returns points keyed by the secondary identifier read from the range key, which is the key
	 * readItems uses to find each item's revisions.
	 */
	final IntegerMap<Guid, CacheBucket<IntPair, DataPoint>> buildTree(
			IntegerMap<Integer, IndexedCache<ByteSlice>> byIdx,
			IntegerMap<Integer, ByteSlice> dataByIdx,
			IntegerMap<Integer, RecordTable.MatchEntry> rangesByIdx) {
		IntegerMap<Guid, CacheBucket<IntPair, DataPoint>> o = new CacheMap<Guid, CacheBucket<IntPair, DataPoint>>();

		// Indices are tried from 0 to size-1, and an index with no data entry is skipped.
		for (int i = 0; i < dataByIdx.size(); i++) {
			ByteSlice data = new ByteSlice();
			ByteSlice[] dataHolder = new ByteSlice[] { data };
			boolean missing = !dataByIdx.tryGetValue(i, dataHolder);
			dataHolder[0].copyInto(data);

			if (missing) {
				continue;
			}

			int offset = 0;
			int cnt = BinaryValueConverter.readInt(data.copy(), offset);

			// A record whose leading count is zero or negative produces no point.
			if (cnt > 0) {
				offset += 4;
				// The range key holds the primary identifier at offset 0, the secondary identifier
				// at offset 32 and a group code at offset 0x30 (48).
				ByteSlice keyData = rangesByIdx.get_Item(i).getEnd().copy();
				Guid id = BinaryValueConverter.readSystemTime(keyData.copy(), 0).unwrap();
				Guid idaux = BinaryValueConverter.readSystemTime(keyData.copy(), 32).unwrap();
				DataPoint n = new DataPoint();
				n.setLevel(BinaryValueConverter.readInt(data.copy(), offset));
				n.copyBuilderTo(id.unwrap());
				offset += 4;
				n.setIndex(BinaryValueConverter.readInt(data.copy(), offset));
				offset += 4;
				int rank = BinaryValueConverter.readUShort(data.copy(), offset) & 0xFFFF;
				n.setRank(rank);
				n.setGroup(CodeTables.toIndex(BinaryValueConverter.readShort(keyData.copy(), 0x30)));
				// Styles are applied after the group is set, because readValue chooses its
				// decoding from the group.
				applyStyles(n, byIdx);

				CacheBucket<IntPair, DataPoint> nodes = DictionaryUtils.getValue(o, idaux.unwrap());

				// Buckets are created on first use, one per secondary identifier.
				if (nodes == null) {
					nodes = new CacheBucket<IntPair, DataPoint>();
					o.addItem(idaux.unwrap(), nodes);
				}

				// The key pairs the rank with the bucket's current size, so points of equal rank
				// stay distinct in insertion order. For example, a rank-3 point added to a bucket
				// that already holds one point gets (3, 1).
				nodes.addItem(new IntPair(rank, nodes.size()), n);
			}
		}

		return o;
	}

	/**
	 * Fills a point from the property entries registered under its level. Property 0x16 is the
	 * typed value, 0x17 a single double and 8 the name. A level with no entries leaves the point
	 * unchanged.
	 */
	private void applyStyles(DataPoint n, IntegerMap<Integer, IndexedCache<ByteSlice>> byIdx) {
		IndexedCache<ByteSlice>[] entriesHolder = new IndexedCache[] { null };
		boolean missing = !byIdx.tryGetValue(n.getLevel(), entriesHolder);
		IndexedCache<ByteSlice> entries = entriesHolder[0];

		if (missing) {
			return;
		}

		ByteSlice data = new ByteSlice();
		ByteSlice[] dataHolder = new ByteSlice[] { data };
		boolean f = entries.tryGet(0x16, dataHolder);
		dataHolder[0].copyInto(data);

		if (f) {
			readValue(n, data.copy());
		}

		// The holder is pointed back at data before each lookup, so each tryGet starts from the
		// same buffer.
		dataHolder[0] = data;
		f = entries.tryGet(0x17, dataHolder);
		dataHolder[0].copyInto(data);

		if (f) {
			n.setValues(new ItemList<Double>(BinaryValueConverter.readDouble(data.copy(), 0)));
		}

		dataHolder[0] = data;
		f = entries.tryGet(8, dataHolder);
		dataHolder[0].copyInto(data);

		if (f) {
			n.setName(BinaryValueConverter.readNullTerminatedString(data.copy()));
		}
	}
}
