/*
 * Reads a Unicode range token. It takes up to six hex digits, which may be filled out with '?'
 * wildcards to six characters in all, or followed by '-' and an end value. Start and end codes are
 * parsed from the collected digit text and stored on the token together with its raw source text.
 */
package com.belvovio.comparison.internal.engine.core.markup.impl.tokenreaders;

import com.belvovio.comparison.internal.engine.core.markup.impl.chars.CharClass;
import com.belvovio.comparison.internal.engine.core.markup.impl.mediaquery.ParserContext;
import com.belvovio.comparison.internal.engine.core.markup.impl.mediaquery.TokenFactory;
import com.belvovio.comparison.internal.engine.core.markup.impl.platform.system.IntUtil;
import com.belvovio.comparison.internal.engine.core.markup.impl.platform.system.text.CssStringBuilder;
import com.belvovio.comparison.internal.engine.core.markup.impl.tokenizer.TokenReader;
import com.belvovio.comparison.internal.parsing.tokens.CharStream;
import com.belvovio.comparison.internal.parsing.tokens.Token;

public class UnicodeRangeTokenReader extends TokenReader<Token> {

	public Token readToken(ParserContext context) {

		final CharStream stream = context.getStream();
		// Start index and column are set one character back, so the token text taken from the
		// stream at the end also covers the character read before this call.
		final int start = stream.getIndex() - 1;
		final int line = stream.getLine();
		final int col = stream.getColumn() - 1;

		// Unfilled slots keep the default '\0', which the later loops treat as the end of the
		// collected characters.
		final char[] raw = new char[6];
		int ch;
		boolean question = false;

		int i;
		for (i = 0; i < 6; i++) {
			final int next1 = stream.peek();
			if (!CharClass.isHexDigit(next1))
				break;
			raw[i] = (char) stream.read();
		}
		while (i < 6) {
			final int next1 = stream.peek();
			if (next1 != '?')
				break;
			raw[i] = (char) stream.read();
			question = true; // range given with wildcards
			i++;
		}

		final CssStringBuilder start_part = new CssStringBuilder(6);
		final CssStringBuilder end_part = new CssStringBuilder(6);

		// Each '?' becomes '0' in the start and 'F' in the end, so "4??" gives start text "400"
		// and end text "4FF". No '-' end part is read in this case.
		if (question) {
			for (char item : raw) {
				if ('\0' == item)
					break;
				else if (item == '?') {
					start_part.appendChar('0');
					end_part.appendChar('F');
				} else {
					start_part.appendChar(item);
					end_part.appendChar(item);
				}
			}

			final TokenFactory.UnicodeRangeToken ut = TokenFactory.createUnicodeRange(stream.substring(start, stream.getIndex()), line, col, start,
					stream.getIndex());
			ut.setStartCode(IntUtil.parseNumber(start_part.toString(), 515));
			ut.setEndCode(IntUtil.parseNumber(end_part.toString(), 515));
			return ut;
		} else {
			for (char item : raw) {
				if ('\0' == item)
					break;
				start_part.appendChar(item);
			}

			int start_int_part = IntUtil.parseNumber(start_part.toString(), 515);
			// Without a '-' end part, the range covers a single code point.
			int end_int_part = start_int_part;

			ch = stream.lookAhead(1);
			// An end is read only when '-' is followed by a hex digit. It takes at most six
			// hex digits and stops at the first non-hex character, so "25-FF" and
			// "0025-00FF" both give 0x25 to 0xFF.
			if (('-' == ch) && CharClass.isHexDigit(stream.lookAhead(2))) {
				ch = stream.read();
				for (int item = 0; item < 6; item++) {
					if (!CharClass.isHexDigit(stream.peek()))
						continue;
					ch = stream.read();
					end_part.appendChar((char) ch);
				}

				end_int_part = IntUtil.parseNumber(end_part.toString(), 515);
			}

			final TokenFactory.UnicodeRangeToken ut = TokenFactory.createUnicodeRange(stream.substring(start, stream.getIndex()), line, col, start,
					stream.getIndex());
			ut.setStartCode(start_int_part);
			ut.setEndCode(end_int_part);
			return ut;
		}
	}

}
