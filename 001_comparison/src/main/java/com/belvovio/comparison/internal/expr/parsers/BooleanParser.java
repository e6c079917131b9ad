/*
 * Reads a Boolean from a descriptor's second segment. Each token is mapped onto a BooleanValue
 * accumulator: type 0x10 sets the flag false and type 0x3b sets it true. Any other type, a missing
 * segment, or a last token that is not at the final segment index raises the ErrorFactory error.
 */
package com.belvovio.comparison.internal.expr.parsers;

import com.belvovio.comparison.internal.chart.layout.ErrorFactory;
import com.belvovio.comparison.internal.engine.core.markup.impl.readers.AbstractReader;
import com.belvovio.comparison.internal.engine.core.markup.impl.readers.ResultHolder;
import com.belvovio.comparison.internal.engine.core.markup.impl.iterators.TokenIterator;
import com.belvovio.comparison.internal.c.a.h.f.values.BooleanValue;
import com.belvovio.comparison.internal.engine.core.css.expr.tokens.TokenSequence;
import com.belvovio.comparison.internal.css.parser.SvgPathParser;
import com.belvovio.comparison.internal.dom.Document2;

public class BooleanParser extends AbstractReader {

    @Override
    public ResultHolder<Boolean> createState(Document2 resolver) {
        return new BooleanValue(resolver);
    }

    public Boolean parseBoolean(Document2 resolver, SvgPathParser descriptor) {
        TokenSequence tokens = descriptor.secondSegment();
        if (tokens == null){
            throw ErrorFactory.createError();
        }

        BooleanValue value = (BooleanValue) createState(resolver);
        TokenIterator iterator = TokenIterator.create(tokens);

        // Each accepted token overwrites the flag, so the last one wins. A 0x3b token followed by
        // a 0x10 token yields false, provided the position check below passes.
        do
        {
            switch (iterator.getCurrent().getType())
            {
                case 0x10:
                    value.setFlag(false);
                    break;
                case 0x3b:
                    value.setFlag(true);
                    break;
                default:
                    throw ErrorFactory.createError();
            }

        } while (iterator.moveNext());

        // the last token read must be the last segment of the descriptor
        if (iterator.getCurrent().getPosition() != descriptor.getSegments().size() - 1){
            throw ErrorFactory.createError();
        }

        // If the sequence holds only accepted tokens, at least one of them has set the flag by
        // this point, because the do-while body always runs once.
        return value.getFlag();
    }

    @Override
    public Object parseValue(Document2 resolver, SvgPathParser descriptor) { return this.parseBoolean(resolver, descriptor); }
}
