/*
 * Parses exactly one numeric value from the middle token segment into a Number. Only the first
 * token is examined: a missing first token or any type other than 17 or 24 raises a syntax error,
 * and tokens after it are left unread.
 */
package com.belvovio.comparison.internal.expr.parsers;

import com.belvovio.comparison.internal.dom.Document2;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.Number;
import com.belvovio.comparison.internal.engine.core.markup.impl.errors.ErrorFactory;
import com.belvovio.comparison.internal.css.parser.SvgPathParser;
import com.belvovio.comparison.internal.engine.core.markup.impl.readers.AbstractReader;
import com.belvovio.comparison.internal.engine.core.markup.impl.readers.ResultHolder;
import com.belvovio.comparison.internal.engine.core.markup.impl.runtime.system.FloatComparer;
import com.belvovio.comparison.internal.engine.core.markup.impl.runtime.system.formatting.NumberFormats;
import com.belvovio.comparison.internal.engine.core.markup.impl.tokens.DocumentStyles;

public class SingleStringParser extends AbstractReader {

	public Number parseSingle(Document2 node, SvgPathParser parser) {
		DocumentStyles tokens = parser.middleSegment();
		
		if (tokens.getFirst() == null) {
			throw ErrorFactory.syntaxError();
		}

		switch (tokens.getFirst().getType()) {
		case 17:
		case 24:

			// Both accepted types go through FloatComparer with NumberFormats.getDefault(), unlike
			// the list parsers, which use CssConstants.NUMBER_FORMAT and Size2 for type 24.
			return new Number(FloatComparer.parse(tokens.getFirst().getText(), NumberFormats.getDefault()));

		default:
			throw ErrorFactory.syntaxError();
		}
	}

	@Override
	public ResultHolder<Number> createState(Document2 node) {
		// parseSingle never calls createState, so this null is not used on the parsing path.
		return null;
	}

	@Override
	public Object parseValue(Document2 node, SvgPathParser parser) {
		return parseSingle(node, parser);
	}

}
