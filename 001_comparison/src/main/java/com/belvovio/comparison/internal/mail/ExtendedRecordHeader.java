/*
 * Index entry header that adds a third 16-bit count to RecordHeader2. Its byte constructor always
 * reads the wide layout, whatever bitLen is: 64-bit fields at offsets 0 and 8, then firstCount at
 * 16, thirdCount at 18 and secondCount at 20.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.ArrayUtil;

class ExtendedRecordHeader extends RecordHeader2 {
	private int thirdCount;

	public final int getThirdCount() {
		return thirdCount;
	}

	public ExtendedRecordHeader(byte[] source, int bitLen) {
		entry = new BlockReference(ArrayUtil.toInt64(source, 0), ArrayUtil.toUInt64(source, 8), bitLen);
		firstCount = ArrayUtil.toUInt16(source, 16);
		thirdCount = ArrayUtil.toUInt16(source, 18);
		secondCount = ArrayUtil.toUInt16(source, 20);
	}

	ExtendedRecordHeader(BlockReference backupEntry, int entryCount, int attrCount) {
		super(backupEntry, entryCount, attrCount);
	}

	@Override
	public IndexEntry copy() {
		// The base constructor takes only two counts, so thirdCount is copied separately.
		ExtendedRecordHeader copy =  new ExtendedRecordHeader(entry, firstCount, secondCount);
		copy.thirdCount = thirdCount;
		return copy;
	}
}
