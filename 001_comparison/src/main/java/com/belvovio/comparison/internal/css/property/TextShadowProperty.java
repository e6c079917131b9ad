/*
 * Describes the non-inherited text-shadow property, initially none, and parses its value as up to
 * four lexical units read in order. A unit's position decides its parser: the first two use the
 * NumericValueParser logic, and the third does too unless its type is 35. The fourth always goes
 * to the context's NUMERIC_VALUE parser.
 */
package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValueList;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;
import com.belvovio.comparison.internal.embedded.html.core.css.runtime.text.StringUtils;
import com.belvovio.comparison.internal.c.a.h.f.cssom.ParseContext;
import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.NumericValueParser;
import com.belvovio.comparison.internal.embedded.html.core.css.types.PropertyKind;
import com.belvovio.comparison.internal.css.mediaquery.CssReader;
import com.belvovio.comparison.internal.css.mediaquery.ParseErrors;

/**
 * Text shadow property descriptor. 
 */
public class TextShadowProperty extends NumericValueParser
{

    @Override
    public String getPropertyName()
    {
        return "text-shadow";
    }

    @Override
    public PropertyKind getValueType()
    {
        return PropertyKind.TEXT_SHADOW;
    }

    @Override
    public boolean isInherited()
    {
        return false;
    }

    @Override
    public CssValue getInitialValue()
    {
        return CssValues.Keywords.none;
    }

    @Override
    public CssValue parseValue(CssReader lu, ParseContext ctx)
    {
        CssValueList values = new CssValueList();
        CssReader itr = lu;
        // i counts units from zero alongside itr, so each branch below knows the unit's position.
        // A null start yields an empty list.
        for (int i = 0; itr != null; itr = itr.getNextLexicalUnit(), i++)
        {
            if (i == 0)
            {
                // A first unit of type 35 is accepted only when it matches none. The list then
                // holds just that keyword and is returned at once, so any later units are never
                // read.
                if (35 == itr.getLexicalUnitType())
                {
                    if (StringUtils.matches("none", itr.getStringValue(), (short) 5))
                    {
                        values.addItem(CssValues.Keywords.none);
                    }
                    else
                    {
                        throw unexpectedValue(lu.getStringValue());
                    }
                    return values;
                }
                else
                {
                    values.addItem(super.parseValue(itr, ctx));
                }
            }
            else if (i == 1)
            {
                values.addItem(super.parseValue(itr, ctx));
            }
            else if (i == 2)
            {
                if (35 == itr.getLexicalUnitType())
                {
                    // A third unit of type 35 is handed to the context's NUMERIC_VALUE parser
                    // instead of the inherited numeric parsing.
                    values.addItem(ctx.getValueParser(PropertyKind.NUMERIC_VALUE).parseValue(itr, ctx));
                }
                else
                {
                    values.addItem(super.parseValue(itr, ctx));
                }
            }
            else if (i == 3)
            {
                values.addItem(ctx.getValueParser(PropertyKind.NUMERIC_VALUE).parseValue(itr, ctx));
            }
            else
            {
                // Any fifth or later unit makes the parse throw, so a value has at most four
                // parts.
                throw ParseErrors.unsupportedLexicalUnit(lu.getLexicalUnitType());
            }
        }
        return values;
    }
}
