/*
 * Turns an attribute index, built by a subclass from a byte reader, into a RenderParams with a
 * label, depth, level and right and left date bounds. readAttributes calls buildIndex once, then
 * applyMetadata. applyMetadata also fills a bound in the shared DocumentContext.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.core.collections.IntegerMap;
import com.belvovio.comparison.internal.layout5.core.defaults.DateTime;

abstract class AttributeReader2 {
	protected AttributeReader2(DocumentContext context) {
		store = context;
	}

	private final DocumentContext store;

	/**
	 * Subclasses decode the reader into integer-keyed byte slices, and readAttributes then looks
	 * up fixed keys in that map.
	 */
	protected abstract IntegerMap<Integer, ByteSlice> buildIndex(Reader<ByteSlice> reader);

	public final RenderParams readAttributes(Reader<ByteSlice> reader, int chunkSize) {
		IntegerMap<Integer, ByteSlice> attributes = buildIndex(reader);
		RenderParams result = new RenderParams();
		result.setLabel(DictionaryUtils.getStringValue(attributes, 641728536));
		ByteSlice raw = new ByteSlice();
		final ByteSlice[] rawHolder = { raw };
		// Depth is set only when the key exists and its slice is non-empty; masking with 0xFF
		// makes a byte of 0xFF read as 255, not -1.
		boolean found = attributes.tryGetValue(641728546, rawHolder) ? rawHolder[0].size() > 0 : false;
		raw = rawHolder[0];
		if (found)
			result.setDepth(raw.byteAt(0) & 0xFF);
		ByteSlice data = new ByteSlice();
		final ByteSlice[] dataHolder = { data };
		// Level has no size check: a present key is read as an int from offset 0 of its slice.
		found = attributes.tryGetValue(641728552, dataHolder);
		data = dataHolder[0];
		if (found)
			result.setLevel(BinaryValueConverter.readInt(data.copy(), 0));
		applyMetadata(result, attributes);
		return result;
	}

	private void applyMetadata(RenderParams profile, IntegerMap<Integer, ByteSlice> attributes) {
		DateTime bandRb = DateTime.DEFAULT_VALUE.copy();
		DateTime bandLb = DateTime.DEFAULT_VALUE.copy();
		ByteSlice data = DictionaryUtils
				.getValueOrDefault(attributes, 641728554, ByteSlice.EMPTY.copy()).copy();
		// A missing key yields the empty default, so the band keeps DateTime.DEFAULT_VALUE.
		if (data.isNonEmpty()) {
			BinaryValueConverter.readDuration(data.copy(), 0).copyTo(bandRb);
			// fall back to the default value when the date is out of range
			(DateRangeUtil.isInDateRange(bandRb.copy()) ? bandRb : DateTime.DEFAULT_VALUE).copyTo(bandRb);
		}
		DictionaryUtils
				.getValueOrDefault(attributes, 641728555, ByteSlice.EMPTY.copy()).copyInto(data);
		if (data.isNonEmpty()) {
			BinaryValueConverter.readDuration(data.copy(), 0).copyTo(bandLb);
			(DateRangeUtil.isInDateRange(bandLb.copy()) ? bandLb : DateTime.DEFAULT_VALUE).copyTo(bandLb);
		}
		// A context bound is only filled in, never replaced: it is written when the stored date is
		// out of range and the parsed one is in range.
		if (!DateRangeUtil.isInDateRange(store.getDate(TypeCodes.RIGHT_BOUND).copy())
				&& DateRangeUtil.isInDateRange(bandRb.copy()))
			store.setDate(TypeCodes.RIGHT_BOUND.copy(), bandRb.copy());
		if (!DateRangeUtil.isInDateRange(store.getDate(TypeCodes.LEFT_BOUND).copy())
				&& DateRangeUtil.isInDateRange(bandLb.copy()))
			store.setDate(TypeCodes.LEFT_BOUND.copy(), bandLb.copy());
		if (profile != null) {
			profile.setRightBound(bandRb.copy());
			profile.setLeftBound(bandLb.copy());
		}
	}
}
