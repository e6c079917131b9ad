/*
 * Builds a character stream over the text after newline and NUL normalization, so the tokenizers
 * that read it see only LF line breaks.
 */
package com.belvovio.comparison.internal.c.a.h.f.text;

import com.belvovio.comparison.internal.vendor.engine.markup.core.runtime.system.text.CssStringBuilder;
import com.belvovio.comparison.internal.dom.CssConstants;
import com.belvovio.comparison.internal.parsing.tokens.StringCharStream;

/**
 * Normalizes newline characters: CR, CRLF and FF become LF, and NUL becomes U+FFFD.
 */
public class NewlineNormalizingSource extends StringCharStream {

	public NewlineNormalizingSource(String source) {
		// The string goes through CssConstants.DEFAULT's encode and then decode, and the resulting
		// char array is what the private constructor normalizes.
		this(CssConstants.DEFAULT.decode(CssConstants.DEFAULT.encode(source)));
	}

	private NewlineNormalizingSource(char[] source) {
		super(normalize(source));
	}

	private static CssStringBuilder normalize(char[] source) {
		// Capacity is the input length because each replacement emits at most one character per
		// input character.
		final CssStringBuilder sb = new CssStringBuilder(source.length);
		for (int i = 0; i < source.length; ++i) {
			char ch = source[i];
			switch (ch) {
				case '\r':
					// A CR directly followed by LF consumes both and emits one LF, so "a\r\nb" and
					// "a\rb" both become "a\nb".
					if (i + 1 < source.length && '\n' == source[i + 1]) {
						// skip
						i++;
					}
					ch = '\n';
					break;
				case '\f':
					ch = '\n';
					break;
				case '\0':
					ch = '\uFFFD';
					break;
			}
			sb.appendChar(ch);
		}
		return sb;
	}
}
