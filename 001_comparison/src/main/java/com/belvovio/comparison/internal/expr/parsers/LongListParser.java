/*
 * Reads a list of longs from a descriptor's third segment, with the same structure as the float
 * list parser. It rejects a sequence of type 0 that has no children. It treats a sequence whose
 * own type is 0x11 or 0x18 as a single number read from its first token. Otherwise it walks the
 * tokens by index, skipping types 0x3e and 6. Float tokens (0x11) are parsed as floats and
 * converted with FloatConverter.fromFloat, while integer tokens (0x18) are parsed directly by
 * Size2.parseNumber. Either way each value is appended to the LongListValue accumulator, and any
 * other type raises the ErrorFactory error.
 */
package com.belvovio.comparison.internal.expr.parsers;

import com.belvovio.comparison.internal.engine.core.css.expr.runtime.system.FloatComparer;
import com.belvovio.comparison.internal.engine.core.css.expr.runtime.system.FloatConverter;
import com.belvovio.comparison.internal.engine.core.css.expr.runtime.system.Size2;
import com.belvovio.comparison.internal.engine.core.css.expr.runtime.system.collections.generic.ItemCollection;
import com.belvovio.comparison.internal.engine.core.css.expr.runtime.system.formatting.NumberStyles;
import com.belvovio.comparison.internal.chart.layout.ErrorFactory;
import com.belvovio.comparison.internal.engine.core.markup.impl.readers.AbstractReader;
import com.belvovio.comparison.internal.engine.core.markup.impl.readers.ResultHolder;
import com.belvovio.comparison.internal.c.a.h.f.values.LongListValue;
import com.belvovio.comparison.internal.c.a.h.f.keys.TypeKey;
import com.belvovio.comparison.internal.engine.core.css.expr.tokens.Token;
import com.belvovio.comparison.internal.engine.core.css.expr.tokens.TokenSequence;
import com.belvovio.comparison.internal.css.parser.SvgPathParser;
import com.belvovio.comparison.internal.dom.Document2;

public class LongListParser extends AbstractReader {

    @Override
    public ResultHolder<ItemCollection<Long>> createState(Document2 resolver) {
        return new LongListValue(resolver);
    }

    public ItemCollection<Long> parseLongList(Document2 resolver, SvgPathParser descriptor) {
        TokenSequence tokens = descriptor.thirdSegment();

        if (tokens.getType() == 0 && tokens.getChildren() == null){
            throw ErrorFactory.createError();
        }

        LongListValue value = (LongListValue) createState(resolver);

        // The float and integer shortcuts are split because they parse differently: a float goes
        // through fromFloat, while an integer is never passed through a float.
        if (tokens.getType() == 0x11)
        {
            value.addLong(FloatConverter.fromFloat(FloatComparer.parseFloat(tokens.getFirstToken().getText(), NumberStyles.getInvariant())));

            return value.getLongValues();
        }

        if (tokens.getType() == 0x18)
        {
            // Parsing an integer directly with parseNumber keeps it out of float precision, which
            // matters for large values.
            value.addLong(Size2.parseNumber(tokens.getFirstToken().getText(), NumberStyles.getInvariant()));

            return value.getLongValues();
        }

        int num = tokens.getCount();

        // Each token is visited once in index order, so the list follows source order. A count of
        // 0 returns an empty accumulator's values.
        for (int i = 0; i < num; i++)
        {
            Token token = tokens.getToken(i);

            switch (token.getType())
            {
                case 0x3e:
                case 6:
                    break;
                case 0x11:
                    float floatToVal = FloatComparer.parseFloat(token.getText(), NumberStyles.getInvariant());

                    // The float is parsed with invariant formatting and then handed to fromFloat
                    // to produce the long.
                    value.addLong(FloatConverter.fromFloat(floatToVal));
                    break;
                case 0x18:
                    long intToVal = Size2.parseNumber(token.getText(), NumberStyles.getInvariant());

                    value.addLong(intToVal);
                    break;
                default:
                    throw ErrorFactory.createError();
            }
        }

        return value.getLongValues();
    }

    @Override
    public TypeKey getTypeDescriptor() {
        // The descriptor is keyed on Long, the element type of the returned list.
        return TypeKey.forTypeWithFlag(Long.class);
    }

    @Override
    public Object parseValue(Document2 resolver, SvgPathParser descriptor) { return this.parseLongList(resolver, descriptor); }
}
