/*
 * Reads the fourth token segment into an ElementList of Number using a RealValueList from
 * createState. Tokens are handled in order until the first type other than 15, 17 or 24, which
 * ends parsing without an error and returns the values gathered so far; a null segment returns the
 * fresh list's items with no tokens read.
 */
package com.belvovio.comparison.internal.expr.parsers;

import com.belvovio.comparison.internal.dom.CssConstants;
import com.belvovio.comparison.internal.dom.Document2;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.Number;
import com.belvovio.comparison.internal.engine.core.markup.impl.iterators.TokenIterator;
import com.belvovio.comparison.internal.css.parser.SvgPathParser;
import com.belvovio.comparison.internal.engine.core.markup.impl.readers.AbstractReader;
import com.belvovio.comparison.internal.engine.core.markup.impl.readers.ResultHolder;
import com.belvovio.comparison.internal.engine.core.markup.impl.runtime.system.FloatComparer;
import com.belvovio.comparison.internal.engine.core.markup.impl.runtime.system.Size2;
import com.belvovio.comparison.internal.engine.core.markup.impl.runtime.system.StringUtils;
import com.belvovio.comparison.internal.engine.core.markup.impl.runtime.system.collections.generic.ElementList;
import com.belvovio.comparison.internal.c.a.h.f.values.RealValueList;
import com.belvovio.comparison.internal.engine.core.markup.impl.tokens.DocumentStyles;
import com.belvovio.comparison.internal.engine.core.markup.impl.tokens.Token;
import com.belvovio.comparison.internal.c.a.h.f.keys.TypeKey;

public class StringListParser extends AbstractReader {
	
	public ElementList<Number> parseList(Document2 node, SvgPathParser parser) {
		DocumentStyles tokens = parser.fourthSegment();
		final RealValueList list = (RealValueList) createState(node);

		if (tokens == null) {
			return list.getItems();
		}

		final TokenIterator it = TokenIterator.create(tokens);

		do {

			Token token = it.getCurrent();

			switch (token.getType()) {
			case 15:
				
				// Type 15 scales the list by the number after the token's first character, taken
				// with substring from index 1 and parsed by Size2.
				list.scale(Size2.parse(StringUtils.substring(token.getText(), 1), CssConstants.NUMBER_FORMAT));
				break;

			case 17:
				
				// Types 17 and 24 both add a value but use different parsers: FloatComparer for
				// 17, Size2 for 24, both with CssConstants.NUMBER_FORMAT.
				list.addValue(FloatComparer.parse(token.getText(), CssConstants.NUMBER_FORMAT));
				break;

			case 24:

				list.addValue(Size2.parse(token.getText(), CssConstants.NUMBER_FORMAT));
				break;
			
			default:
				return list.getItems();
			}

		} while (it.moveNext());

		return list.getItems();
	}

    @Override
	public ResultHolder<ElementList<Number>> createState(Document2 node) {
		// A new RealValueList per call binds the result to the node and matches the cast in
		// parseList.
		return new RealValueList(node);
	}   
    
    @Override
    public TypeKey getTypeDescriptor() {
    	return TypeKey.forTypeWithFlag(Number.class);
        
    }

	@Override
	public Object parseValue(Document2 node, SvgPathParser parser) {
		return parseList(node, parser);
	}

}
