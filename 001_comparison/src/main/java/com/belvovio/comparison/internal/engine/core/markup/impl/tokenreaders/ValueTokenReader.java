/*
 * Reads a number and sorts it by what follows. When an identifier starts next, it builds a
 * NumberToken that also reads a further value as its exponent. A following '%' gives a percentage
 * token, and anything else gives a DimensionToken that holds only the number.
 */
package com.belvovio.comparison.internal.engine.core.markup.impl.tokenreaders;

import com.belvovio.comparison.internal.engine.core.markup.impl.chars.CharClass;
import com.belvovio.comparison.internal.engine.core.markup.impl.mediaquery.ParserContext;
import com.belvovio.comparison.internal.engine.core.markup.impl.mediaquery.TokenFactory;
import com.belvovio.comparison.internal.engine.core.markup.impl.platform.system.CellRange;
import com.belvovio.comparison.internal.engine.core.markup.impl.tokenizer.TokenReader;
import com.belvovio.comparison.internal.parsing.tokens.CharStream;
import com.belvovio.comparison.internal.parsing.tokens.Token;
import com.belvovio.comparison.internal.engine.core.markup.impl.xml.ParseResult;

public class ValueTokenReader extends TokenReader<Token> {

	public Token readToken(ParserContext context) {

		final CharStream stream = context.getStream();
		// The start index is one past the current index, and the substrings below are measured
		// from it.
		final int start = stream.getIndex() + 1;
		final int line = stream.getLine();
		final int col = stream.getColumn();

		final ParseResult<CellRange, String, Byte> value = ParserContext.NUMBER_READER.readNumber(context);
		final int ch1 = stream.lookAhead(1);
		final int ch2 = stream.lookAhead(2);
		final int ch3 = stream.lookAhead(3);

		if (CharClass.startsIdentifier(ch1, ch2, ch3)) {
			// The token is created with the index from before the extra value is read. Its value
			// text and end index are therefore set again afterwards, to cover what INTEGER_READER
			// consumed.
			final TokenFactory.NumberToken nt = TokenFactory.createNumber(value.getText(), line, col, start, stream.getIndex());
			nt.setNumber(value.getNumber().copy());
			nt.setType(value.getType());
			nt.setExponent(ParserContext.INTEGER_READER.readValue(context));
			nt.setValue(stream.substring(start, stream.getIndex()));
			nt.setEndIndex(stream.getIndex());
			return nt;
		} else if ('%' == stream.peek()) {
			// The '%' is consumed so that the percentage token's text includes it.
			stream.read();
			final TokenFactory.DimensionToken dim1 = TokenFactory.createPercentage(stream.substring(start, stream.getIndex()), line, col, start, stream.getIndex());
			dim1.setNumber(value.getNumber().copy());
			return dim1;
		} else {
			final TokenFactory.DimensionToken dim2 = TokenFactory.createDimension(value.getText(), line, col, start, stream.getIndex());
			dim2.setNumber(value.getNumber().copy());
			dim2.setType(value.getType());
			return dim2;
		}
	}

}
