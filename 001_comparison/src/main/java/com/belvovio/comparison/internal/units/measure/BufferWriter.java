package com.belvovio.comparison.internal.units.measure;

import com.belvovio.comparison.internal.c.a.cd.f.files.BinaryWriter;
import com.belvovio.comparison.internal.c.a.cd.f.text.AsciiDecoder;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

/**Binary writer whose write methods are final.*/
public class BufferWriter extends BinaryWriter {
	/**
	 * The input source and decoder go straight to BinaryWriter.
	 */
	public BufferWriter(InputSource2 input, AsciiDecoder decoder) {
		super(input, decoder);
	}

	/**Writes integer data.
	 value used to write data.*/
	@Override
	public final void writeInt(int value) {
		// Every override only delegates. Marking them final keeps subclasses from changing the
		// written format.
		super.writeInt(value);
	}

	/**Writes float data.

	 value used to write data.*/
	@Override
	public final void writeFloat(float value) {
		super.writeFloat(value);
	}

	/**Writes byte data.
	 value used to write data.*/
	@Override
	public final void writeByte(byte value) {
		super.writeByte(value);
	}

	/**Writes part of an array.

	 buffer the array of bytes to write.
	 offset the start position in the array.
	 count number of bytes to write.*/
	@Override
	public final void writeBytes(byte[] buffer, int offset, int count) {
		super.writeBytes(buffer, offset, count);
	}
}
