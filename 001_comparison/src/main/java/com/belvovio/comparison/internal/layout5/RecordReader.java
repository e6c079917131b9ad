/*
 * Reads a record count at byte 10 and a flag at byte 11. It then parses up to that many fixed-size
 * records, starting at byte 12, into Block objects appended to the target.
 */
package com.belvovio.comparison.internal.layout5;

final class RecordReader extends RecordReaderBase
{
	@Override
	protected void readRecords(ByteSlice data) 
	{
		int offset = 12;
		byte count = data.byteAt(10);
		this.getTarget().setFlag((data.byteAt(11) & 0xFF) != 0);
		int index = 0;
		// each record occupies 71 bytes
		while (index < (count & 0xFF) && offset + 70 < data.size())
		{
			final Block block = new Block();
			block.setIndex(BinaryValueConverter.readInt(data.copy(), offset));
			block.setVisible((data.byteAt(offset + 0x4) & 0xFF) != 0);
			final byte dimensionCode = data.byteAt(offset + 0x6);
			final Dimension2 dimension = this.getDimensions().getDimension(dimensionCode & 0xFF);
			final int anchorIndex = BinaryValueConverter.lowNibble(data.byteAt(offset + 0x9));
			// A new Dimension2 is built only when the low nibble of byte 9 differs from the
			// looked-up dimension's index.
			block.setAnchor(anchorIndex != dimension.getIndex() ? new Dimension2(dimension, anchorIndex) : dimension);
			block.setEndPoint(BinaryValueConverter.readColor(data.copy(), offset + 0xa).duplicate());
			block.setStartPoint(BinaryValueConverter.readColor(data.copy(), offset + 0x16).duplicate());
			block.setDepth((byte)(data.byteAt(offset + 0x22) & 0xFF & 0xF) & 0xFF);
			final int code = CodeMapper.mapCode(block.getIndex());
			block.setLevel(this.resolveLevel(data.byteAt(offset + 0x26), code));
			this.readBlockData(data.copy(), block, code, offset, 0x2F, 0x3F);
			this.getTarget().getBlocks().add(block);
			++index;
			offset += 0x47;
		}
	}
}
