/*
 * Turns a string of hex digits back into single bits. Each character is parsed as one hex digit,
 * and its four bits are handed out lowest bit first, the same order in which BitWriter packs them.
 */
package com.belvovio.comparison.internal.watermark.encoding;

import com.belvovio.comparison.internal.imaging.core.cad.system.io.CharReader;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;

public class BitReader {
	private final CharReader reader;

	private final int length;

	/**
	 * -1 means no digit is loaded yet, so the first readBit call fetches a character.
	 */
	private int bitIndex = -1;

	private int bitBuffer;

	public final int getLength() {
		return length;
	}

	public BitReader(String value) {
		reader = new CharReader(value);
		length = value.length();
	}

	public final String readRemaining() {
		return reader.readToEnd();
	}

	public final boolean readChar(int[] tmp) {
		tmp[0] = reader.read();
		return tmp[0] != -1;
	}

	public final boolean readBit(boolean[] bit) {
		int charCode[] = new int[1];
		bit[0] = false;

		// A new character is read at the start, and again once all four bits of the current digit
		// are used.
		if (bitIndex < 0 || bitIndex >= 4) {
			charCode[0] = 0;
			if (readChar(charCode)) {
				// 515: hexadecimal number style
				bitBuffer = NumberParser.parse(String.valueOf((char) charCode[0]), 515);
				bitIndex = 0;
			}
		}

		if (bitIndex >= 0 && bitIndex < 4) {
			// For example, character 'A' (10, binary 1010) yields false, true, false, true over
			// four calls.
			bit[0] = (bitBuffer & (1 << bitIndex)) > 0;
			bitIndex++;
			return true;
		}

		// Reached only when the input is exhausted; bit[0] stays false.
		return false;
	}
}
