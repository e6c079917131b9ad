/*
 * Reads a rectangle from a descriptor's group segment. It walks that segment's tokens in order and
 * feeds each one into the RectangleValue accumulator that createState returns, then returns the
 * accumulator's rectangle. parseValue is the generic entry point and forwards to parseArray. A
 * missing group segment, a token of any type other than the three handled, or a final token that
 * does not sit at the descriptor's last segment index all end in the error from ErrorFactory.
 */
package com.belvovio.comparison.internal.expr.parsers;

import com.belvovio.comparison.internal.c.a.h.c.f.transform.Rect;
import com.belvovio.comparison.internal.engine.core.css.expr.runtime.system.FloatComparer;
import com.belvovio.comparison.internal.engine.core.css.expr.runtime.system.Size2;
import com.belvovio.comparison.internal.engine.core.css.expr.runtime.system.StringUtils;
import com.belvovio.comparison.internal.chart.layout.ErrorFactory;
import com.belvovio.comparison.internal.engine.core.markup.impl.readers.AbstractReader;
import com.belvovio.comparison.internal.engine.core.markup.impl.readers.ResultHolder;
import com.belvovio.comparison.internal.engine.core.markup.impl.iterators.TokenIterator;
import com.belvovio.comparison.internal.c.a.h.f.values.RectangleValue;
import com.belvovio.comparison.internal.engine.core.css.expr.tokens.TokenSequence;
import com.belvovio.comparison.internal.css.parser.SvgPathParser;
import com.belvovio.comparison.internal.dom.CssConstants;
import com.belvovio.comparison.internal.dom.Document2;

public class ArrayValueParser extends AbstractReader {

    @Override
    public ResultHolder<Rect> createState(Document2 resolver) {
        return new RectangleValue(resolver);
    }

    public Rect parseArray(Document2 resolver, SvgPathParser descriptor) {
        TokenSequence tokens = descriptor.groupSegment();
        if (tokens == null){
            throw ErrorFactory.createError();
        }

        // The cast holds because createState in this class always builds a RectangleValue; a fresh
        // accumulator is made for each call, so no state carries over between parses.
        RectangleValue value = (RectangleValue) createState(resolver);
        TokenIterator iterator = TokenIterator.create(tokens);

        // getCurrent is read before any moveNext, so the loop relies on the new iterator already
        // standing on the first token; the body therefore runs at least once.
        do {
            switch (iterator.getCurrent().getType())
            {
                case 0x0f:
                    // The first character of the token text is dropped before parsing. For
                    // example, a three-character text passes only its last two characters to
                    // parseNumber.
                    long scale = Size2.parseNumber(StringUtils.substringFrom(iterator.getCurrent().getText(), 1), CssConstants.PARSE_CONTEXT);

                    value.scale(scale);
                    break;
                case 0x11:
                    float length = FloatComparer.parseFloat(iterator.getCurrent().getText(), CssConstants.PARSE_CONTEXT);
                    // Float (0x11) and integer (0x18) tokens both go to addValue, in the order
                    // they appear in the sequence.
                    value.addValue(length);

                    break;
                case 0x18:
                    long val = Size2.parseNumber(iterator.getCurrent().getText(), CssConstants.PARSE_CONTEXT);
                    value.addValue(val);

                    break;
                default:
                    throw ErrorFactory.createError();
            }

        } while (iterator.moveNext());

        // the last token read must be the last segment of the descriptor
        if (iterator.getCurrent().getPosition() != descriptor.getSegments().size() - 1){
            throw ErrorFactory.createError();
        }

        // The rectangle is built only after every token has been consumed and the position check
        // has passed.
        return value.getRectangle();
    }

    @Override
    public Object parseValue(Document2 resolver, SvgPathParser descriptor) { return this.parseArray(resolver, descriptor); }
}
