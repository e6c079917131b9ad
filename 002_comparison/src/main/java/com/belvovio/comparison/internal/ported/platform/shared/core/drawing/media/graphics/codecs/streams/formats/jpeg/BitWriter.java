/*
 * Packs codes of any width into bytes, most significant bit first, and hands them to a JpegStream,
 * adding a zero byte after every 0xFF; flush fills the last partial byte with one bits.
 */
package com.belvovio.comparison.internal.ported.platform.shared.core.drawing.media.graphics.codecs.streams.formats.jpeg;

import com.belvovio.comparison.internal.ported.platform.shared.core.system.InvalidElementException;

public class BitWriter {
	private final JpegStream output;
	public JpegStream getOutput() {
		return output;
	}

	private int bitCount;
	private int bitBuffer;

	public BitWriter(JpegStream target) {

		this.output = target;
		bitCount = 0;
		bitBuffer = 0;
	}

	public void writeBits(int value, int bits) {

		if (bits == 0) {
			throw new InvalidElementException("Attempt to write 0 bits");
		}

		int bits64 = value;
		int valueMask = (1 << bits) - 1;
		int totalBits = this.bitCount + bits;
		bits64 &= valueMask;
		// Pending bits sit left-aligned just below bit 24, so the new value lands right after
		// them: 3 pending bits plus 4 new bits gives a shift of 17.
		bits64 <<= (24 - totalBits);
		bits64 |= this.bitBuffer;

		// write bytes
		for (; totalBits >= 8; totalBits -= 8) {
			byte b = (byte) (bits64 >> 16 & 0xFF);
			this.writeByte(b);

			// a 0xFF data byte is followed by a stuffed zero byte
			if (b == (byte) 0xFF)
				this.writeByte((byte) 0);

			bits64 <<= 8;
		}

		this.bitBuffer = bits64;
		this.bitCount = totalBits;
	}

	public void writeByte(byte value) {
		output.writeByte(value);
	}

	public void flush() {
		// Seven one bits complete any partial byte, and the reset below drops the unused padding.
		this.writeBits(127, 7);

		this.bitBuffer = 0;
		this.bitCount = 0;
	}
}
