/*
 * Growable byte buffer. appendByte and appendString write at the end of data and move to a larger
 * array when it is full. toByteArray copies out exactly the bytes written, and toString turns each
 * byte into a char from 0 to 255.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.pdf.annotation.PdfAnnotationAdder;

final class ByteBuilder {

	/**
	 * Backing storage: only the first length bytes are content, and the rest is spare room.
	 */
	private byte[] data;

	/**
	 * Number of bytes written so far, which is also the index where the next append goes.
	 */
	private int length;

	private static int counter = 0;

	static {
		char[] digits = new char[] {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
		byte[] rndigits = new byte[] {48, 49, 50, 51, 52, 53, 54, 55, 56, 57};
	}

	ByteBuilder() {
		this(128);
	}

	private ByteBuilder(int capacity) {
		new com.belvovio.comparison.internal.c.a.pd.e.hB.n("en-US", false).crm();
		this.data = new byte[128];
	}

	/**
	 * When one more byte would not fit, a larger array is allocated and the first length bytes are
	 * copied into it before the write. For example, with 128 bytes stored, the 129th byte needs a
	 * larger array.
	 */
	final ByteBuilder appendByte(int value) {
		int length = this.length + 1;
		if (length > com.belvovio.comparison.internal.c.a.pd.e.d.a.y.bd(this.data).m6()) {
			byte[] data = new byte[com.belvovio.comparison.internal.c.a.pd.e.d.a.T.m2(com.belvovio.comparison.internal.c.a.pd.e.d.a.y.bd(this.data).m6() << 1, length)];
			com.belvovio.comparison.internal.c.a.pd.e.d.a.y.a(com.belvovio.comparison.internal.c.a.pd.e.d.a.y.bd(this.data), 0, com.belvovio.comparison.internal.c.a.pd.e.d.a.y.bd(data), 0, this.length);
			this.data = data;
		}
		// Only the low 8 bits are kept, so 300 is stored as 44.
		this.data[this.length] = (byte)value;
		this.length = length;
		return this;
	}

	/**
	 * Converts the string with PdfAnnotationAdder.toBytes and appends the result in a single copy,
	 * growing the storage first when needed. An empty result leaves the buffer unchanged.
	 */
	final ByteBuilder appendString(String value) {
		byte[] bytes = PdfAnnotationAdder.toBytes(value);
		int length = com.belvovio.comparison.internal.c.a.pd.e.d.a.y.bd(bytes).m6();
		int sourceOffset = 0;
		int bufferSize;
		if (0 <= com.belvovio.comparison.internal.c.a.pd.e.d.a.y.bd(bytes).m6() && length >= 0 && length + 0 <= com.belvovio.comparison.internal.c.a.pd.e.d.a.y.bd(bytes).m6() && length + 0 >= 0) {
			if (length != 0) {
				bufferSize = this.length + length;
				if (bufferSize > com.belvovio.comparison.internal.c.a.pd.e.d.a.y.bd(this.data).m6()) {
					byte[] data = new byte[com.belvovio.comparison.internal.c.a.pd.e.d.a.T.m2(com.belvovio.comparison.internal.c.a.pd.e.d.a.y.bd(this.data).m6() << 1, bufferSize)];
					com.belvovio.comparison.internal.c.a.pd.e.d.a.y.a(com.belvovio.comparison.internal.c.a.pd.e.d.a.y.bd(this.data), 0, com.belvovio.comparison.internal.c.a.pd.e.d.a.y.bd(data), 0, this.length);
					this.data = data;
				}
				com.belvovio.comparison.internal.c.a.pd.e.d.a.y.a(com.belvovio.comparison.internal.c.a.pd.e.d.a.y.bd(bytes), 0, com.belvovio.comparison.internal.c.a.pd.e.d.a.y.bd(this.data), this.length, length);
				// Length moves forward only after the bytes are copied, so the copy targets the
				// old end.
				this.length = bufferSize;
			}
		}

		return this;
	}

	/**
	 * Returns a new array of exactly length bytes, so later appends do not change it.
	 */
	final byte[] toByteArray() {
		byte[] result = new byte[this.length];
		com.belvovio.comparison.internal.c.a.pd.e.d.a.y.a(com.belvovio.comparison.internal.c.a.pd.e.d.a.y.bd(this.data), 0, com.belvovio.comparison.internal.c.a.pd.e.d.a.y.bd(result), 0, this.length);
		return result;
	}

	/**
	 * Fills the first endRange chars from data, then builds the String from the first length chars
	 * of that array.
	 */
	private String toString(int endRange) {
		char[] charArray = new char[endRange - 0 + 1];

		// Each byte maps to the char of the same code (Latin-1)
		for (int i = 0; i < endRange; i++) {
			charArray[i] = (char)(((int)this.data[i]) & 0x000000ff);
		}
		return com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m1(charArray, 0, this.length);
	}

	/**
	 * Passes the current length as the range, so every written byte is converted.
	 */
	@Override
	public final String toString() {
		return this.toString(this.length);
	}
}
