/*
 * Reads an AngleValue from a descriptor's first segment into a LengthValue accumulator. Number
 * tokens set the value: 17 as a float and 24 as an integer. A token of type 15 scales the value by
 * the integer after its first character. Types 9, 18 and 45 set the unit type to 2, 4 and 3. These
 * decimal cases 15, 17 and 24 equal the hex 0x0f, 0x11 and 0x18 handled by the sibling parsers.
 * Unknown types, a missing segment, or a last token that is not at the final segment index raise
 * the ErrorFactory error.
 */
package com.belvovio.comparison.internal.expr.parsers;

import com.belvovio.comparison.internal.c.a.h.c.f.transform.AngleValue;
import com.belvovio.comparison.internal.engine.core.css.expr.runtime.system.FloatComparer;
import com.belvovio.comparison.internal.engine.core.css.expr.runtime.system.Size2;
import com.belvovio.comparison.internal.engine.core.css.expr.runtime.system.StringUtils;
import com.belvovio.comparison.internal.chart.layout.ErrorFactory;
import com.belvovio.comparison.internal.engine.core.markup.impl.readers.AbstractReader;
import com.belvovio.comparison.internal.engine.core.markup.impl.readers.ResultHolder;
import com.belvovio.comparison.internal.engine.core.markup.impl.iterators.TokenIterator;
import com.belvovio.comparison.internal.c.a.h.f.values.LengthValue;
import com.belvovio.comparison.internal.engine.core.css.expr.tokens.TokenSequence;
import com.belvovio.comparison.internal.css.parser.SvgPathParser;
import com.belvovio.comparison.internal.dom.CssConstants;
import com.belvovio.comparison.internal.dom.Document2;

public class ReferenceParser extends AbstractReader {

    @Override
    public ResultHolder<AngleValue> createState(Document2 resolver) {
        return new LengthValue(resolver);
    }

    public AngleValue parseReference(Document2 resolver, SvgPathParser descriptor) {
        TokenSequence tokens = descriptor.firstSegment();
        if (tokens == null){
            throw ErrorFactory.createError();
        }

        LengthValue value = (LengthValue) createState(resolver);
        TokenIterator iterator = TokenIterator.create(tokens);

        // Unit tokens and number tokens may come in any order. Each setUnitType call overwrites
        // the previous one, so with tokens 9 then 45 the unit type ends as 3.
        do
        {
            switch (iterator.getCurrent().getType())
            {
                case 9:
                    value.setUnitType(2);
                    break;
                case 15:
                    // The first character of the text is removed before parseNumber, the same way
                    // as in the other parsers' 0x0f case.
                    long scale = Size2.parseNumber(StringUtils.substringFrom(iterator.getCurrent().getText(), 1), CssConstants.PARSE_CONTEXT);
                    value.scale(scale);

                    break;
                case 17:
                    float length = FloatComparer.parseFloat(iterator.getCurrent().getText(), CssConstants.PARSE_CONTEXT);
                    value.setValue(length);

                    break;
                case 18:
                    value.setUnitType(4);
                    break;
                case 24:
                    long val = Size2.parseNumber(iterator.getCurrent().getText(), CssConstants.PARSE_CONTEXT);
                    // A later number token replaces an earlier one, since setValue stores a single
                    // value.
                    value.setValue(val);
                    break;
                case 45:
                    value.setUnitType(3);
                    break;
                default:
                    throw ErrorFactory.createError();
            }

        } while (iterator.moveNext());

        // the last token read must be the last segment of the descriptor
        if (iterator.getCurrent().getPosition() != descriptor.getSegments().size() - 1){
            throw ErrorFactory.createError();
        }

        // The result is read only after the position check, so a partially consumed descriptor
        // never yields a length.
        return value.getLength();
    }

    @Override
    public Object parseValue(Document2 resolver, SvgPathParser descriptor) { return this.parseReference(resolver, descriptor); }
}
