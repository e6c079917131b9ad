/*
 * Reads a numeric literal from the parser's character stream: an optional sign, integer digits, an
 * optional fraction and an optional exponent, all collected in a pooled string builder. The text
 * is then parsed into a CellRange. The result carries the parsed value, the raw text and a type
 * byte of 3 or 4, which tells integers apart from other numbers.
 */
package com.belvovio.comparison.internal.engine.core.markup.impl.tokenreaders;

import com.belvovio.comparison.internal.dom.CssConstants;
import com.belvovio.comparison.internal.engine.core.markup.impl.chars.CharClass;
import com.belvovio.comparison.internal.engine.core.markup.impl.mediaquery.ParserContext;
import com.belvovio.comparison.internal.engine.core.markup.impl.platform.system.CellRange;
import com.belvovio.comparison.internal.engine.core.markup.impl.platform.system.text.CssStringBuilder;
import com.belvovio.comparison.internal.engine.core.markup.impl.platform.util.TypeUtils;
import com.belvovio.comparison.internal.engine.core.markup.impl.tokenizer.TokenReader;
import com.belvovio.comparison.internal.parsing.tokens.CharStream;
import com.belvovio.comparison.internal.c.a.h.f.xml.ObjectPool;
import com.belvovio.comparison.internal.engine.core.markup.impl.xml.ParseResult;
import com.belvovio.comparison.internal.c.a.h.f.xml.StringBuilderPools;

public class NumberTokenReader extends TokenReader<ParseResult<CellRange, String, Byte>> {


	public ParseResult<CellRange, String, Byte> readNumber(ParserContext context) {
		int ch, next1, next2;
		byte type;
		String number;

		final CharStream stream = context.getStream();
		// The builder is leased from a shared pool and returned in the finally block, so it goes
		// back to the pool even if reading throws.
		final ObjectPool.Lease buffer = StringBuilderPools.getBuilderPool().lease();
		try {
			final CssStringBuilder sb = (CssStringBuilder) buffer.getValue();
			// 3 marks an integer, 4 a number with a fraction or an exponent
			type = 3;
			ch = stream.lookAhead(1);
			// A leading sign is taken without checking that a digit follows it.
			if (('+' == ch) || ('-' == ch)) {
				ch = stream.read();
				sb.appendChar((char) ch);
			}

			while (CharClass.isDigit(stream.peek()))
				sb.appendChar((char) stream.read());

			next1 = stream.lookAhead(1);
			next2 = stream.lookAhead(2);
			// The dot is consumed only together with the digit after it. For input "3.e5" the text
			// is just "3", type stays 3, and the dot and the rest stay in the stream.
			if (('.' == next1) && CharClass.isDigit(next2)) {
				ch = stream.read();
				sb.appendChar((char) ch);
				ch = stream.read();
				sb.appendChar((char) ch);
				type = 4;

				while (CharClass.isDigit(stream.peek()))
					sb.appendChar((char) stream.read());
			}

			next1 = stream.lookAhead(1);
			next2 = stream.lookAhead(2);
			int next3 = stream.lookAhead(3);
			// Two exponent forms are accepted: a letter e followed by a digit, or by a sign and
			// then a digit. A bare "e" is left unread, so "1em" gives text "1" and type 3.
			if ((('E' == next1) || ('e' == next1)) && CharClass.isDigit(next2)) {
				ch = stream.read();
				sb.appendChar((char) ch);
				ch = stream.read();
				sb.appendChar((char) ch);
				type = 4;

				while (CharClass.isDigit(stream.peek()))
					sb.appendChar((char) stream.read());
			} else if ((('E' == next1) || ('e' == next1)) && (('+' == next2) || ('-' == next2)) && CharClass.isDigit(next3)) {
				ch = stream.read();
				sb.appendChar((char) ch);
				ch = stream.read();
				sb.appendChar((char) ch);
				ch = stream.read();
				sb.appendChar((char) ch);
				type = 4;

				while (CharClass.isDigit(stream.peek()))
					sb.appendChar((char) stream.read());
			}

			number = sb.toString();
		} finally {
			if (buffer != null)
				buffer.dispose();
		}

		final CellRange num = CellRange.parse(number, 511, CssConstants.ROUNDING_MODE).copy();
		// Only integer results are compared with the int range; a number with a fraction or
		// exponent is passed on without this check.
		if (type == 3) {
			if (CellRange.isLessThan(num, TypeUtils.toDecimal(Integer.valueOf(Integer.MIN_VALUE), 9)))
				TypeUtils.toDecimal(Integer.MIN_VALUE, 9).assign(num);
			else if (CellRange.isGreaterThan(num, TypeUtils.toDecimal(Integer.valueOf(Integer.MAX_VALUE), 9)))
				TypeUtils.toDecimal(Integer.MAX_VALUE, 9).assign(num);
		}

		return new ParseResult<CellRange, String, Byte>(num.copy(), number, type);
	}

}
