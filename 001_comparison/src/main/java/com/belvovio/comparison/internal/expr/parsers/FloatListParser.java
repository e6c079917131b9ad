/*
 * Reads a list of floats from a descriptor's third segment. A sequence whose own type is 0 and
 * that has no children is rejected. A sequence whose own type is 0x11 or 0x18 is treated as one
 * number, taken from its first token. Otherwise each token is checked by index: types 0x3e and 6
 * are skipped, 0x11 and 0x18 are parsed as floats and appended, and anything else raises the
 * ErrorFactory error.
 */
package com.belvovio.comparison.internal.expr.parsers;

import com.belvovio.comparison.internal.engine.core.css.expr.runtime.system.FloatComparer;
import com.belvovio.comparison.internal.engine.core.css.expr.runtime.system.collections.generic.ItemCollection;
import com.belvovio.comparison.internal.engine.core.css.expr.runtime.system.formatting.NumberStyles;
import com.belvovio.comparison.internal.chart.layout.ErrorFactory;
import com.belvovio.comparison.internal.engine.core.markup.impl.readers.AbstractReader;
import com.belvovio.comparison.internal.engine.core.markup.impl.readers.ResultHolder;
import com.belvovio.comparison.internal.c.a.h.f.values.FloatListValue;
import com.belvovio.comparison.internal.c.a.h.f.keys.TypeKey;
import com.belvovio.comparison.internal.engine.core.css.expr.tokens.Token;
import com.belvovio.comparison.internal.engine.core.css.expr.tokens.TokenSequence;
import com.belvovio.comparison.internal.css.parser.SvgPathParser;
import com.belvovio.comparison.internal.dom.Document2;

public class FloatListParser extends AbstractReader {

    @Override
    public ResultHolder<ItemCollection<Float>> createState(Document2 resolver) {
        return new FloatListValue(resolver);
    }

    public ItemCollection<Float> parseFloatList(Document2 resolver, SvgPathParser descriptor) {
        TokenSequence tokens = descriptor.thirdSegment();

        if (tokens.getType() == 0 && tokens.getChildren() == null){
            throw ErrorFactory.createError();
        }

        FloatListValue value = (FloatListValue) createState(resolver);

        // In this shortcut only the first token's text is parsed, so the result holds exactly one
        // float.
        if (tokens.getType() == 0x11 || tokens.getType() == 0x18)
        {
            // Parsing uses the invariant NumberStyles here, not the CssConstants.PARSE_CONTEXT
            // used by the iterator-based parsers.
            value.addFloat(FloatComparer.parseFloat(tokens.getFirstToken().getText(), NumberStyles.getInvariant()));

            return value.getFloatValues();
        }

        int num = tokens.getCount();

        // Indexing from 0 to getCount covers every token once. With a count of 0 nothing is added,
        // and the list is returned as createState made it.
        for (int i = 0; i < num; i++)
        {
            Token token = tokens.getToken(i);

            switch (token.getType())
            {
                case 0x3e:
                case 6:
                    break;
                case 0x11:
                case 0x18:
                    // Integer tokens (0x18) are also parsed with parseFloat, so every element is a
                    // Float whatever its token type.
                    float val = FloatComparer.parseFloat(token.getText(), NumberStyles.getInvariant());

                    value.addFloat(val);
                    break;
                default:
                    throw ErrorFactory.createError();
            }
        }

        return value.getFloatValues();
    }

    @Override
    public TypeKey getTypeDescriptor() {
        // The descriptor is keyed on Float, the element type of the list this parser returns.
        return TypeKey.forTypeWithFlag(Float.class);
    }

    @Override
    public Object parseValue(Document2 resolver, SvgPathParser descriptor) { return this.parseFloatList(resolver, descriptor); }
}
