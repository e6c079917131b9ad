/*
 * Reads the body of a quoted string up to a given end character, turning escapes into characters.
 * It returns a string token, or a bad-string token when the input ends or a newline appears first.
 */
package com.belvovio.comparison.internal.engine.core.markup.impl.tokenreaders;

import com.belvovio.comparison.internal.engine.core.markup.impl.chars.CharClass;
import com.belvovio.comparison.internal.engine.core.markup.impl.mediaquery.ParseError;
import com.belvovio.comparison.internal.engine.core.markup.impl.mediaquery.ParserContext;
import com.belvovio.comparison.internal.engine.core.markup.impl.mediaquery.TokenFactory;
import com.belvovio.comparison.internal.engine.core.markup.impl.platform.system.StringUtils;
import com.belvovio.comparison.internal.engine.core.markup.impl.platform.system.text.CssStringBuilder;
import com.belvovio.comparison.internal.engine.core.markup.impl.tokenizer.TokenReader;
import com.belvovio.comparison.internal.parsing.tokens.CharStream;
import com.belvovio.comparison.internal.parsing.tokens.Token;

public class StringTokenReader extends TokenReader<Token> {

	public Token readUntil(ParserContext context, int endChar) {

		Token token;
        final CharStream stream = context.getStream();
		final int start = stream.getIndex();
		final int line = stream.getLine();
		final int col = stream.getColumn();
		int ch;

		CssStringBuilder value = new CssStringBuilder();

		while (true) {
			ch = stream.read();

			// The end character is consumed but not put into the value, and the token's end index
			// is taken after it.
			if (ch == endChar) {
				token = TokenFactory.createString(value.toString(), line, col, start, stream.getIndex());
				break;
			}

			if (ch == -1) {
				context.getErrors().report(new ParseError("Unexpected end of stream."));
				token = TokenFactory.createBadString(value.toString(), line, col, start, stream.getIndex());
				break;
			}

			if (CharClass.isNewline(ch)) {
				context.getErrors().report(new ParseError(StringUtils.format("Invalid character '{0}' at '{1},{2}.'", (char) stream.getColumn(),
						stream.getColumn(), stream.getLine())));
				// The newline is pushed back so it stays in the stream for the next token.
				stream.unread();
				token = TokenFactory.createBadString(value.toString(), line, col, start, stream.getIndex());
				break;
			} else if ('\\' == ch) {
				// After a backslash, end of input appends nothing, and a newline is consumed and
				// adds nothing. A valid escape is decoded by the shared escape reader. In any
				// other case the backslash is dropped and the next character is read on the
				// following pass.
				final int next = stream.peek();
				if (next == -1) {
					// nothing left to escape
				} else if (CharClass.isNewline(next)) {
					// consume next
					ch = stream.read();
				} else if (CharClass.isValidEscape(ch, next)) {
					value.appendChar((char) ParserContext.ESCAPE_READER.readEscape(context).intValue());
				}
			} else {
				value.appendChar((char) ch);
			}
		}

		return token;
	}

}
