/*
 * Describes the inherited text-transform property as a keyword-only value with five entries and
 * none as the initial value. The table is passed to AbstractProperty through getKeywordMap.
 */
package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;
import com.belvovio.comparison.internal.registry3.KeywordMap;
import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.AbstractProperty;
import com.belvovio.comparison.internal.embedded.html.core.css.types.PropertyKind;

/**
 * Text transform property descriptor. 
 */
public class TextTransformProperty extends AbstractProperty
{
    /**
     * Static table filled once at class load and shared by every instance. It includes none, whose
     * constant is also the one returned as the initial value, and maps full-width to fullWidth.
     */
    private static KeywordMap<CssValue> keywordMap = new KeywordMap<>(CssValue.class);

    static
    {
        keywordMap.put("capitalize", CssValues.Keywords.capitalize);
        keywordMap.put("uppercase", CssValues.Keywords.uppercase);
        keywordMap.put("lowercase", CssValues.Keywords.lowercase);
        keywordMap.put("none", CssValues.Keywords.none);
        keywordMap.put("full-width", CssValues.Keywords.fullWidth);
    }

    @Override
    public String getPropertyName()
    {
        return "text-transform";
    }

    @Override
    public PropertyKind getValueType()
    {
        return PropertyKind.TEXT_TRANSFORM;
    }

    @Override
    public boolean isInherited()
    {
        return true;
    }

    @Override
    public CssValue getInitialValue()
    {
        // Shares the constant stored under none in the table above.
        return CssValues.Keywords.none;
    }

    @Override
    public KeywordMap<CssValue> getKeywordMap()
    {
        return keywordMap;
    }
}
