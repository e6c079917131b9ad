/*
 * Lazily reads index records and caches byte slices, grouped by record into IndexedCache tables
 * keyed by field index. loadRange reads record, offset and field ints from the stream and passes
 * them to readEntry. readEntry reads a 4-byte length at that offset in the data array and stores
 * the slice after it. lookupTable finds or creates the table for a record and keeps the last one
 * in currentKey and currentEntry. findTable looks a table up without creating one.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.parser.errors.LicenseException;
import com.belvovio.comparison.internal.c.a.t.system.core.EmptyValues;
import com.belvovio.comparison.internal.c.a.t.system.io.DtdResource;

final class IndexedEntryReader extends AbstractLazyTable<IndexedCache<ByteSlice>> {
	/**
	 * ignoreWebMapsData becomes the lenient flag, and the constructors without it pass false.
	 */
	public IndexedEntryReader(ResourceSource stm, boolean ignoreWebMapsData) {
		this(stm.loadResourceStream(TokenKeys.INDEX_STREAM), stm.readResource(TokenKeys.INDEX_DATA), ignoreWebMapsData);
	}

	public IndexedEntryReader(ResourceSource stm) {
		this(stm.loadResourceStream(TokenKeys.INDEX_STREAM), stm.readResource(TokenKeys.INDEX_DATA));
	}

	private IndexedEntryReader(DtdResource stream, byte[] resource, boolean ignoreWebMapsData) {
		super(stream);

		this.lenient = ignoreWebMapsData;
		this.data = resource;
		this.dataLength = resource.length;
	}

	public IndexedEntryReader(DtdResource stream, byte[] resource) {
		this(stream, resource, false);
	}

	private void readEntry(int recordIndex, int fieldIndex, int p) {
		int len = BinaryValueConverter.readInt(this.data, p);

		// An entry whose payload would pass the end of the data is skipped silently. For a length
		// of 100, an offset of 90 and a payload of 8, 90+8+4 = 102 > 100, so it is skipped.
		if (this.dataLength < p + len + 4) {
			return;
		}

		ByteSlice vals = new ByteSlice(this.data, p + 4, len);
		IndexedCache<ByteSlice> rField = this.lookupTable(recordIndex, fieldIndex);
		this.currentEntry = rField;
		this.currentKey = recordIndex;

		// The first value stored for a field wins, and later duplicates are ignored.
		if (!rField.containsKey(fieldIndex)) {
			rField.put(fieldIndex, vals.copy());
		}
	}

	private IndexedCache<ByteSlice> lookupTable(int recordIndex, int fieldIndex) {
		// Entries for the same record in a row reuse the cached table without a dictionary lookup.
		if (this.currentKey == recordIndex) {
			return this.currentEntry;
		}

		IndexedCache<ByteSlice> rFields = null;
		// The prefix keeps the upper 16 bits of the field index, so 0x00030005 gives 0x00030000.
		int p = (int) (fieldIndex & 0xffff0000L & 0xffffffffL);

		final IndexedCache<ByteSlice>[] result = new IndexedCache[] { rFields };
		boolean hasKey = getValues().tryGetValue(recordIndex, result);
		rFields = result[0];

		// A new table takes this prefix. An existing table with another prefix throws
		// LicenseException unless the reader is lenient.
		if (!hasKey) {
			rFields = new IndexedCache<ByteSlice>(ByteSlice.class, p, true, this.lenient);
			getValues().addItem(recordIndex, rFields);
		} else if (p != rFields.getPrefix() && !this.lenient) {
			throw new LicenseException(EmptyValues.message(new String[] {  }));
		}

		return rFields;
	}

	final IndexedCache<ByteSlice> findTable(int recordIndex) {
		IndexedCache<ByteSlice> entry = null;

		final IndexedCache<ByteSlice>[] result = new IndexedCache[] { entry };
		boolean hasKey = getValues().tryGetValue(recordIndex, result);
		// Returns null when no table exists for the record.
		entry = hasKey ? result[0] : null;

		return entry;
	}

	@Override
	protected void loadRange(int start, int end) {
		for (int i = 0; i < start; ++i) {
			int a = BinaryValueConverter.readNextInt(getSource());
			int b = BinaryValueConverter.readNextInt(getSource());
			int p = BinaryValueConverter.readNextInt(getSource());

			// Negative offsets and offsets past end-4 are skipped, since the 4-byte length prefix
			// must fit.
			if (b < 0 || b > end - 4) {
				continue;
			}

			this.readEntry(a, p, b);
		}
	}

	private final byte[] data;

	private final long dataLength;

	private final boolean lenient;

	/**
	 * -1 sends the first lookup through the dictionary unless a record index of -1 is read.
	 */
	private int currentKey = -1;

	private IndexedCache<ByteSlice> currentEntry;
}
