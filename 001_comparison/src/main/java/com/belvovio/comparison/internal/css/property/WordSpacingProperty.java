/*
 * Declares word-spacing as an inherited property that accepts the normal keyword or a value parsed
 * by NamedReferenceParser. Parsing narrows what the superclass accepts by rejecting one unit type.
 * Resolving replaces normal with a zero length, so values computed after this step are always
 * lengths rather than the keyword.
 */
package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.registry3.KeywordMap;
import com.belvovio.comparison.internal.css.metadata.PropertyKind;
import com.belvovio.comparison.internal.css.parser.ValueToken;
import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.NamedReferenceParser;
import com.belvovio.comparison.internal.c.a.h.f.cssom.CssStyle;
import com.belvovio.comparison.internal.c.a.h.f.cssom.ParseContext;
import com.belvovio.comparison.internal.css.value.LengthValue;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.c.a.h.c.events.CssUnitValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;

public class WordSpacingProperty extends NamedReferenceParser
{
	private static KeywordMap<CssValue> keywords = new KeywordMap<CssValue>(CssValue.class);
    
    static
    {
        keywords.put("normal", CssValues.normal);
    }

    @Override
    public String getPropertyName()
    {
        return "word-spacing";
    }

    @Override
    public PropertyKind getKind()
    {
        return PropertyKind.wordSpacing;
    }

    @Override
    public boolean isInherited()
    {
        return true;
    }

    @Override
    public CssValue getInitialValue()
    {
        return CssValues.normal;
    }

    @Override
    public KeywordMap<CssValue> getKeywords()
    {
        return keywords;
    }

    @Override
    public CssValue parse(ValueToken reader, ParseContext context)
    {
        CssValue value = super.parse(reader, context);
        // The node kind is checked first so the cast to CssUnitValue happens only for unit values;
        // a unit value whose unit type is 2 is rejected with its CSS text, while keywords and
        // other unit types are returned unchanged.
        if (value.getNodeKind() == 1 && ((CssUnitValue)value).getUnitType() == 2)
        {
            throw invalidPropertyValue(value.getCSSText());
        }
        return value;
    }

    @Override
    public CssValue resolveValue(XmlElement2 element, ParseContext context, java.lang.String pseudoElement, CssStyle style, CssValue value, int recursionLevel)
    {
        if (CssValue.isEqual(value, CssValues.normal))
        {
            // Builds a new zero LengthValue with unit code 5 on each call in place of the normal
            // keyword.
            return new LengthValue(0.0F, 5);
        }
        // Explicit lengths and other values are resolved by the superclass.
        return super.resolveValue(element, context, pseudoElement, style, value, recursionLevel);
    }
}
