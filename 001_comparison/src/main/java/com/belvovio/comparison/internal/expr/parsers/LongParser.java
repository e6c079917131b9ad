/*
 * Reads a single long from a descriptor's left segment. Only the segment's first token is
 * examined: it must be an integer token (0x18), whose text is parsed with invariant formatting
 * into a LongValue accumulator and returned. A missing first token or one of any other type raises
 * the ErrorFactory error, and tokens after the first are ignored.
 */
package com.belvovio.comparison.internal.expr.parsers;

import com.belvovio.comparison.internal.engine.core.css.expr.runtime.system.Size2;
import com.belvovio.comparison.internal.engine.core.css.expr.runtime.system.formatting.NumberStyles;
import com.belvovio.comparison.internal.chart.layout.ErrorFactory;
import com.belvovio.comparison.internal.engine.core.markup.impl.readers.AbstractReader;
import com.belvovio.comparison.internal.engine.core.markup.impl.readers.ResultHolder;
import com.belvovio.comparison.internal.c.a.h.f.values.LongValue;
import com.belvovio.comparison.internal.engine.core.css.expr.tokens.TokenSequence;
import com.belvovio.comparison.internal.css.parser.SvgPathParser;
import com.belvovio.comparison.internal.dom.Document2;

public class LongParser extends AbstractReader {

    @Override
    public ResultHolder<Long> createState(Document2 resolver) {
        return new LongValue(resolver);
    }

    public Long parseLong(Document2 resolver, SvgPathParser descriptor) {
        TokenSequence tokens = descriptor.leftSegment();

        if (tokens.getFirstToken() == null){
            throw ErrorFactory.createError();
        }

        LongValue value = (LongValue) createState(resolver);

        // Only the 0x18 case returns; every other type falls out of the switch to the throw below.
        switch (tokens.getFirstToken().getType())
        {
            case 0x18:
                value.setValue(Size2.parseNumber(tokens.getFirstToken().getText(), NumberStyles.getInvariant()));

                return value.getValue();
        }

        throw ErrorFactory.createError();
    }

    @Override
    public Object parseValue(Document2 resolver, SvgPathParser descriptor) { return this.parseLong(resolver, descriptor); }
}
