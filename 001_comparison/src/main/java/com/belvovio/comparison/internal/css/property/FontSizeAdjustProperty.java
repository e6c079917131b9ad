/*
 * Declares the inherited font-size-adjust property, with initial value none and a single keyword,
 * auto, which also maps to none. parseValue lets the NamedReferenceParser base parse the value and
 * then checks results of node kind 1. A unit type of 23 passes unchanged, and a LengthValue must
 * carry unit type 1; any other LengthValue is rejected with its CSS text.
 */
package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.c.a.h.c.events.CssUnitValue;
import com.belvovio.comparison.internal.markup.html.core.dom.css.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;
import com.belvovio.comparison.internal.markup.html.core.style.runtime.interop.TypeUtils;
import com.belvovio.comparison.internal.c.a.h.f.cssom.ParseContext;
import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.NamedReferenceParser;
import com.belvovio.comparison.internal.markup.html.core.style.kinds.PropertyKind;
import com.belvovio.comparison.internal.css.mediaquery.CssReader;
import com.belvovio.comparison.internal.css.mediaquery.ParseErrors;
import com.belvovio.comparison.internal.css.value.LengthValue;
import com.belvovio.comparison.internal.registry3.KeywordMap;

public class FontSizeAdjustProperty extends NamedReferenceParser
{
    private static KeywordMap<CssValue> sizeAdjustKeywords = new KeywordMap<CssValue>(CssValue.class);

    static
    {
        sizeAdjustKeywords.put("auto", CssValues.Constants.none);
    }

    @Override
    public String getPropertyName()
    {
        return "font-size-adjust";
    }

    @Override
    public PropertyKind getKind()
    {
        return PropertyKind.FONT_SIZE_ADJUST;
    }

    @Override
    public boolean isInherited()
    {
        return true;
    }

    @Override
    public CssValue getInitialValue()
    {
        return CssValues.Constants.none;
    }

    @Override
    public KeywordMap<CssValue> getNamedReferences()
    {
        return sizeAdjustKeywords;
    }

    @Override
    public CssValue parseValue(CssReader reader, ParseContext context)
    {
        CssValue parsed = super.parseValue(reader, context);
        // Only values of node kind 1 are checked, and they are cast to CssUnitValue without a type
        // test; values of other kinds are returned unchanged.
        if (parsed.getNodeKind() == 1)
        {
            LengthValue length;
            // Only the low 16 bits of the unit type are compared, so higher bits do not affect the
            // check; e.g. 0x10017 still matches 23.
            if ((((CssUnitValue)parsed).getUnitType() & 0xffff) == 23)
                return parsed;

            length = TypeUtils.castTo(parsed, LengthValue.class);
            // A kind-1 value that is not a LengthValue gets null from castTo and is accepted as
            // is.
            if (length != null && ((length.getUnitType() & 0xffff) != 1))
                throw ParseErrors.invalidPropertyValue(length.getCSSText());

        }

        return parsed;
    }
}
