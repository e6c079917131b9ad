/*
 * Describes the non-inherited border-image-outset property. Its value is parsed as a
 * space-separated run of numeric units, each handled by the NumericValueParser logic and gathered
 * into one CssValueList.
 */
package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValueList;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;
import com.belvovio.comparison.internal.c.a.h.f.cssom.ParseContext;
import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.NumericValueParser;
import com.belvovio.comparison.internal.embedded.html.core.css.types.PropertyKind;
import com.belvovio.comparison.internal.css.mediaquery.CssReader;

/**
 * Border image outset property descriptor. 
 */
public class BorderImageOutsetProperty extends NumericValueParser
{
    @Override
    public String getPropertyName()
    {
        return "border-image-outset";
    }

    @Override
    public PropertyKind getValueType()
    {
        return PropertyKind.BORDER_IMAGE_OUTSET;
    }

    @Override
    public boolean isInherited()
    {
        return false;
    }

    @Override
    public CssValue getInitialValue()
    {
        // Builds a new one-item list on each call, in the same list shape that parseValue returns.
        return new CssValueList(new CssValue[]{CssValues.Keywords.zeroLength1});
    }

    @Override
    public CssValue parseValue(CssReader lu, ParseContext ctx)
    {
        CssValueList values = new CssValueList();
        CssReader itr = lu;
        // Walks the linked units until getNextLexicalUnit yields null, so a null start gives an
        // empty list and two units give a two-item list. An error thrown for any single unit ends
        // the whole parse.
        while (itr != null)
        {
            values.addItem(super.parseValue(itr, ctx));
            itr = itr.getNextLexicalUnit();
        }
        return values;
    }

}
