/*
 * Reads the fourth token segment into an ElementList of Point2 through a PointList made by
 * createState, with the same token rules as the Number list parser: types 15, 17 and 24 are
 * handled in order, and the first other type ends parsing, returning what was built; a null
 * segment reads no tokens.
 */
package com.belvovio.comparison.internal.expr.parsers;

import com.belvovio.comparison.internal.dom.CssConstants;
import com.belvovio.comparison.internal.dom.Document2;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.Point2;
import com.belvovio.comparison.internal.engine.core.markup.impl.iterators.TokenIterator;
import com.belvovio.comparison.internal.css.parser.SvgPathParser;
import com.belvovio.comparison.internal.engine.core.markup.impl.readers.AbstractReader;
import com.belvovio.comparison.internal.engine.core.markup.impl.readers.ResultHolder;
import com.belvovio.comparison.internal.engine.core.markup.impl.runtime.system.FloatComparer;
import com.belvovio.comparison.internal.engine.core.markup.impl.runtime.system.Size2;
import com.belvovio.comparison.internal.engine.core.markup.impl.runtime.system.StringUtils;
import com.belvovio.comparison.internal.engine.core.markup.impl.runtime.system.collections.generic.ElementList;
import com.belvovio.comparison.internal.c.a.h.f.values.PointList;
import com.belvovio.comparison.internal.engine.core.markup.impl.tokens.DocumentStyles;
import com.belvovio.comparison.internal.engine.core.markup.impl.tokens.Token;
import com.belvovio.comparison.internal.c.a.h.f.keys.TypeKey;

public class TextListParser extends AbstractReader {

	public ElementList<Point2> parseTexts(Document2 node, SvgPathParser parser) {
		DocumentStyles tokens = parser.fourthSegment();
		final PointList list = (PointList) createState(node);

		if (tokens == null) {
			return list.getItems();
		}

		final TokenIterator it = TokenIterator.create(tokens);

		do {

			Token token = it.getCurrent();

			switch (token.getType()) {
			case 15:

				// The scale factor is the token text from index 1 on, parsed by Size2; how it
				// combines with the values is up to PointList.
				list.scale(Size2.parse(StringUtils.substring(token.getText(), 1), CssConstants.NUMBER_FORMAT));
				break;

			case 17:
				
				// The list receives single values, not points, FloatComparer for type 17 and Size2
				// for type 24, so grouping them is left to PointList.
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
	public ResultHolder<ElementList<Point2>> createState(Document2 node) {
		return new PointList(node);
	}   
    
    @Override
    public TypeKey getTypeDescriptor() {
    	// Supplies the Point2 descriptor directly rather than using the reflective lookup, which
    	// needs a type argument on the superclass.
    	return TypeKey.forTypeWithFlag(Point2.class);
        
    }

	@Override
	public Object parseValue(Document2 node, SvgPathParser parser) {
		return parseTexts(node, parser);
	}

}
