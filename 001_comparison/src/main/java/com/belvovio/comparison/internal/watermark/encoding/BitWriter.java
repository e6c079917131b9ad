/*
 * Packs bits four at a time into hex digits, with the first bit written as the lowest bit. Each
 * completed digit is appended as one character, and toString returns only completed digits.
 */
package com.belvovio.comparison.internal.watermark.encoding;

import com.belvovio.comparison.internal.imaging.core.cad.system.text.TextBuilder;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;

public class BitWriter {
	private final TextBuilder builder = new TextBuilder();

	private int bitIndex = 0;
	private int bitBuffer = 0;


	@Override
	public String toString() {
		return builder.toString();
	}

	public final void appendChar(char value) {
		builder.appendSymbol(value);
	}

	public final void writeBit(boolean value) {
		if (value) {
			bitBuffer |= (1 << bitIndex);
		}

		bitIndex++;

		if (bitIndex > 3) {
			// For example, the bits true, true, false, true give a buffer of 11 and the digit B.
			String tmp = NumberParser.format(bitBuffer, "X1");

			appendChar(tmp.charAt(0));

			bitBuffer = 0;
			bitIndex = 0;
		}
	}
}
