/*
 * Escapes a string for delimited text. Each escape character is doubled, and a value that contains
 * the delimiter is also wrapped in one escape character on each side. A null or empty value, or
 * one with neither character, comes back unchanged.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.base.lang.StringHelper;
import com.belvovio.comparison.internal.layout5.base.text.core.buffer.TextBuilder;

final class Escaper {
	private final char delimiter;
	private final char escapeChar;
	private final String shortEscape;
	private final String longEscape;

	public Escaper(char delimiter, char escapeChar) {
		this.delimiter = delimiter;
		this.escapeChar = escapeChar;
		this.shortEscape = StringHelper.repeat(escapeChar, 1);
		this.longEscape = StringHelper.repeat(escapeChar, 2);
	}

	final String escape(String value) {
		if (StringHelper.isNullOrEmpty(value)) {
			return value;
		}

		int hasEscape = 0;
		int hasDelimiter = 0;
		for (int i = 0; i < value.length(); ++i) {
			char c = value.charAt(i);
			if (c == this.delimiter) {
				hasDelimiter = 1;
			} else if (c == this.escapeChar) {
				hasEscape = 1;
			}
		}

		if (hasEscape == 0 && hasDelimiter == 0) {
			return value;
		}

		TextBuilder sb = new TextBuilder(value.length() + 6);
		// For example, with delimiter ';' and escape '|', the value a|b;c becomes |a||b;c|.
		// Without the semicolon it would become a||b.
		if (hasDelimiter != 0) {
			sb.appendChar(this.escapeChar);
		}

		if (hasEscape != 0) {
			value = StringHelper.replace(value, this.shortEscape, this.longEscape);
		}

		sb.appendText(value);
		if (hasDelimiter != 0) {
			sb.appendChar(this.escapeChar);
		}

		return sb.toString();
	}
}
