/*
 * Index entry of kind 2, read from a raw record header or built from parts, holding a block
 * reference and two 16-bit counts.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.ArrayUtil;

class RecordHeader2 implements IndexEntry {
	protected BlockReference entry;

	public final BlockReference getEntry() {
		return entry;
	}

	protected int firstCount;

	public final int getFirstCount() {
		return firstCount;
	}

	protected int secondCount;

	public final int getSecondCount() {
		return secondCount;
	}

	public final void setSecondCount(int value) {
		secondCount = value;
	}

	public RecordHeader2(BlockReference backupEntry, int entryCount, int attrCount) {
		entry = backupEntry;
		firstCount = entryCount;
		secondCount = attrCount;
	}

	/**
	 * bitLen 0 selects the wide layout: 64-bit fields at offsets 0 and 8 and counts at 16 and 18,
	 * 20 bytes in all. Any other value selects the narrow layout: 32-bit fields at 0 and 4 and
	 * counts at 8 and 10, 12 bytes in all.
	 */
	public RecordHeader2(byte[] source, int bitLen) {
		if (bitLen == 0) {
			entry = new BlockReference(ArrayUtil.toInt64(source, 0), ArrayUtil.toUInt64(source, 8), bitLen);
			firstCount = ArrayUtil.toUInt16(source, 16);
			secondCount = ArrayUtil.toUInt16(source, 18);
		}
		else {
			entry = new BlockReference(ArrayUtil.toInt32(source, 0), ArrayUtil.toUInt32(source, 4), bitLen);
			firstCount = ArrayUtil.toUInt16(source, 8);
			secondCount = ArrayUtil.toUInt16(source, 10);
		}
	}

	protected RecordHeader2() {
	}

	@Override
	public final int getKind() {
		return 2;
	}

	@Override
	public final long getIndex() {
		return entry.getBlockId().getValue();
	}

	@Override
	public final void setIndex(long index) {
		// The new block id is built from the index with 0 as its second argument.
		entry.setBlockId(BlockId.create(index, 0));
	}

	@Override
	public IndexEntry copy() {
		// The copy refers to the same BlockReference instance, so setIndex on either entry changes
		// both.
		return new RecordHeader2(entry, firstCount, secondCount);
	}
}
