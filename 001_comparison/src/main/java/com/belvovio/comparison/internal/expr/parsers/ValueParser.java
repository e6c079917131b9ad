/*
 * Parses the fifth token segment into one value of type T held in a NumericValueBase from
 * createState. Known token types set a precision, a scale or the value; the first unknown type
 * hands the partly built state to the subclass's parseFrom, whose result is returned at once. A
 * null segment is accepted only when the parser's remainder is empty.
 */
package com.belvovio.comparison.internal.expr.parsers;

import com.belvovio.comparison.internal.dom.CssConstants;
import com.belvovio.comparison.internal.dom.Document2;
import com.belvovio.comparison.internal.engine.core.markup.impl.errors.ErrorFactory;
import com.belvovio.comparison.internal.engine.core.markup.impl.iterators.TokenIterator;
import com.belvovio.comparison.internal.css.parser.SvgPathParser;
import com.belvovio.comparison.internal.engine.core.markup.impl.readers.AbstractReader;
import com.belvovio.comparison.internal.engine.core.markup.impl.runtime.system.FloatComparer;
import com.belvovio.comparison.internal.engine.core.markup.impl.runtime.system.Size2;
import com.belvovio.comparison.internal.engine.core.markup.impl.runtime.system.StringUtils;
import com.belvovio.comparison.internal.c.a.h.f.values.NumericValueBase;
import com.belvovio.comparison.internal.engine.core.markup.impl.tokens.DocumentStyles;
import com.belvovio.comparison.internal.engine.core.markup.impl.tokens.Token;

public abstract class ValueParser<T> extends AbstractReader<T> {

	@Override
	public T parseValue(Document2 node, SvgPathParser parser) {
		DocumentStyles tokens = parser.fifthSegment();
		NumericValueBase<T> value = (NumericValueBase<T>) createState(node);

		if (tokens == null) {
			// With no segment, leftover input counts as a syntax error; otherwise the untouched
			// state's result is returned.
			if (parser.getRemainder().size() != 0) {
				throw ErrorFactory.syntaxError();
			}

			return value.getResult();
		}

		TokenIterator it = TokenIterator.create(tokens);

		do {
			Token token = it.getCurrent();

			// Token types not handled here are passed on to parseFrom.
			switch (token.getType()) {
			case 5:
				// Precision tokens map to fixed digit counts, for example type 5 to 6, type 13 to
				// 3 and type 38 to 10; the type numbers do not follow the precision order.
				value.setPrecision(6);
				break;
			case 13:
				value.setPrecision(3);
				break;
			case 14:
				value.setPrecision(4);
				break;
			case 15:
				value.scale(Size2.parse(StringUtils.substring(token.getText(), 1), CssConstants.NUMBER_FORMAT));
				break;
			case 17:
				value.setValue(FloatComparer.parse(token.getText(), CssConstants.NUMBER_FORMAT));
				break;
			case 23:
				value.setPrecision(8);
				break;
			case 24:
				value.setValue(Size2.parse(token.getText(), CssConstants.NUMBER_FORMAT));
				break;
			case 33:
				value.setPrecision(7);
				break;
			case 38:
				value.setPrecision(10);
				break;
			case 39:
				value.setPrecision(2);
				break;
			case 41:
				value.setPrecision(9);
				break;
			case 42:
				value.setPrecision(5);
				break;

			default:
				// Tokens after this one are not visited by this loop; parseFrom works from the
				// state as built up to here.
				return parseFrom(value);
			}

		} while (it.moveNext());

		return value.getResult();
	}

	protected abstract T parseFrom(NumericValueBase<T> value);
	
}
