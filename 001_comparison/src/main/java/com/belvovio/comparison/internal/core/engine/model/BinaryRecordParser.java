/*
 * Reads a 101-byte record with id 2 into a Glyph, taking each field from a fixed byte position
 * counted from offset; extended records are refused. Single bytes are masked with 0xff so they
 * compare as unsigned 0–255.
 */
package com.belvovio.comparison.internal.core.engine.model;

import com.belvovio.comparison.internal.core.engine.model.runtime.drawing.Formatting;
import com.belvovio.comparison.internal.core.engine.model.runtime.system.DateTime;

class BinaryRecordParser extends RecordReader4 {

	@Override
	protected boolean acceptsExtended() {
		return false;
	}

	@Override
	protected int getRecordSize() {
		return 101;
	}

	@Override
	protected int getRecordId() {
		return 2;
	}

	@Override
	protected void parseRecordData(Glyph item, ByteSlice buffer, int offset) {

		// The 0xffff mask keeps the rank within 0–65535.
		item.setRank(Array.readUShort(buffer.copy(), offset + 87) & 0xffff);
		item.setSequence(Array.readShort(buffer.copy(), offset + 17));
		// This depends on the sequence read just above, so setSequence must run first: a sequence
		// of 0 or more gives DateTime.EMPTY, and only a negative one reads the duration at
		// offset+29.
		item.setTimestamp((item.getSequence() >= 0 ? DateTime.EMPTY : Array.readDuration(buffer.copy(), offset + 29)).copy());
		item.setOpacity(Array.readDouble(buffer.copy(), offset + 41));
		item.setWidth(Array.readDouble(buffer.copy(), offset + 49));
		item.setAngle(Array.readDouble(buffer.copy(), offset + 57));
		item.setHeight(Array.readDouble(buffer.copy(), offset + 65));
		// Only bit 0 of byte 14 matters: 0x03 gives kind 0, 0x02 gives kind 1.
		item.setKind((((buffer.byteAt(offset + 14) & 0xff) & 1) == 1) ? 0 : 1);
		// A byte of 255 selects the default Formatting instead of a TypeCodeTable lookup, and byte
		// 27 below works the same way.
		item.setExtent(((buffer.byteAt(offset + 25) & 0xff) == 255 ? Formatting.defaultValue()
				: TypeCodeTable.fromByte(buffer.byteAt(offset + 25))).copy());
		item.setCount(buffer.byteAt(offset + 26) & 0xff);
		item.setOrigin(((buffer.byteAt(offset + 27) & 0xff) == 255 ? Formatting.defaultValue()
				: TypeCodeTable.fromByte(buffer.byteAt(offset + 27))).copy());
		item.setCode(buffer.byteAt(offset + 28));
	}
}
