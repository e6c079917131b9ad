/*
 * Supplies ChainedRecordReader with the fixed layout of 80-byte chained records: a 16-byte header,
 * records from offset 20 and values from offset 32. The type, offset, child link and sibling link
 * are each read from fixed positions within a record.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.core.formats.fields.system.lang.BitUtils;

class StandardEncryptionInfo extends ChainedRecordReader {
	public StandardEncryptionInfo(Context context) {
		super(context);
	}
	
	@Override
	protected int getHeaderSize() {
		return 16;
	}
	
	@Override
	protected int getStartOffset() {
		return 20;
	}
	
	@Override
	protected int getValueOffset() {
		return 32;
	}

	@Override
	protected int readIndex(byte[] data) {
		return CfTypeMapper.mapType(ByteReader.readInt32(data, 40));
	}
	
	@Override
	protected byte[] getChildData(byte[] data) {
		// Child and sibling links are the high byte of the 16-bit values at 74 and 76, looked up
		// in the shared cache. An index that is not cached yields null.
		int index = BitUtils.shiftRight(ByteReader.readInt16(data, 74), 8);
		return this.getCache().containsKey(index) ? (byte[])this.getCache().get(index) : null;
	}
	
	@Override
	protected byte[] getSiblingData(byte[] data) {
		int index = BitUtils.shiftRight(ByteReader.readInt16(data, 76), 8);
		return this.getCache().containsKey(index) ? (byte[])this.getCache().get(index) : null;
	}
	
	@Override
	protected int readOffset(byte[] data) {
		return (int)BitUtils.shiftRight(ByteReader.readInt16(data, 68), 8);
	}

	@Override
	protected int getStepSize() {
		return 80;
	}
}
