/*
 * Reads one optional float from a descriptor's terminal segment, or from raw text that is first
 * turned into a descriptor by the inherited createTokenizer. The overloads without a mode argument
 * pass mode 1. In mode 1 a percentage token (0x27) is an error. In any other mode it makes the
 * OptionalFloatValue accumulator run percentToFraction on its stored value. Integer and float
 * tokens set the value, and a 0x0f token scales it by the integer that follows its first
 * character. No check on the last token's position is made here.
 */
package com.belvovio.comparison.internal.expr.parsers;

import com.belvovio.comparison.internal.engine.core.css.expr.runtime.system.FloatComparer;
import com.belvovio.comparison.internal.engine.core.css.expr.runtime.system.Size2;
import com.belvovio.comparison.internal.engine.core.css.expr.runtime.system.StringUtils;
import com.belvovio.comparison.internal.chart.layout.ErrorFactory;
import com.belvovio.comparison.internal.engine.core.markup.impl.readers.AbstractReader;
import com.belvovio.comparison.internal.engine.core.markup.impl.readers.ResultHolder;
import com.belvovio.comparison.internal.engine.core.markup.impl.iterators.TokenIterator;
import com.belvovio.comparison.internal.c.a.h.f.values.OptionalFloatValue;
import com.belvovio.comparison.internal.engine.core.css.expr.tokens.TokenSequence;
import com.belvovio.comparison.internal.css.parser.SvgPathParser;
import com.belvovio.comparison.internal.dom.CssConstants;
import com.belvovio.comparison.internal.dom.Document2;

public class FloatParser extends AbstractReader {

    @Override
    public ResultHolder<Float> createState(Document2 resolver) {
        return new OptionalFloatValue(resolver);
    }

    public Float parseFloatText(Document2 resolver, String text) {
        // Text parsing defaults to mode 1, which rejects percentages.
        return this.parseFloatText(resolver, text, 1);
    }

    public Float parseFloatText(Document2 resolver, String text, int mode) {
        // The text goes through createTokenizer to get a descriptor, so string and descriptor
        // inputs share one token loop.
        return this.parseFloatDescriptor(resolver, this.createTokenizer(text), mode);
    }

    public Float parseFloatDescriptor(Document2 resolver, SvgPathParser descriptor) {
        return this.parseFloatDescriptor(resolver, descriptor, 1);
    }

    public Float parseFloatDescriptor(Document2 resolver, SvgPathParser descriptor, int mode) {
        TokenSequence tokens = descriptor.terminalSegment();

        if (tokens == null){
            throw ErrorFactory.createError();
        }

        // A new accumulator per call means the mode and the tokens of one parse never affect
        // another.
        OptionalFloatValue value = (OptionalFloatValue) createState(resolver);
        TokenIterator iterator = TokenIterator.create(tokens);

        do
        {
            switch (iterator.getCurrent().getType())
            {
                case 0x27:
                    // percentages are rejected in mode 1
                    if (mode == 1){
                        throw ErrorFactory.createError();
                    }

                    // percentToFraction acts on the accumulator at the point the token is reached,
                    // so with a number token followed by a 0x27 token, the value set first is the
                    // one converted.
                    value.percentToFraction();
                    break;
                case 0x0f:
                    long scale = Size2.parseNumber(StringUtils.substringFrom(iterator.getCurrent().getText(), 1), CssConstants.PARSE_CONTEXT);
                    value.scale(scale);

                    break;
                case 0x11:
                    float length = FloatComparer.parseFloat(iterator.getCurrent().getText(), CssConstants.PARSE_CONTEXT);
                    // setValue overwrites rather than appends: with two number tokens, the later
                    // one is the value returned, unless a later step alters it.
                    value.setValue(length);

                    break;
                case 0x18:
                    long val = Size2.parseNumber(iterator.getCurrent().getText(), CssConstants.PARSE_CONTEXT);
                    value.setValue(val);

                    break;
                default:
                    throw ErrorFactory.createError();
            }

        } while (iterator.moveNext());

        return value.getValue();
    }

    @Override
    public Object parseString(Document2 resolver, String text) { return this.parseFloatText(resolver, text); }

    @Override
    public Object parseValue(Document2 resolver, SvgPathParser descriptor) { return this.parseFloatDescriptor(resolver, descriptor); }
}
