/*
 * Describes the inherited text-rendering property, a keyword-only value drawn from four entries,
 * with auto as the initial value. The table reaches AbstractProperty through getKeywordMap.
 */
package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;
import com.belvovio.comparison.internal.registry3.KeywordMap;
import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.AbstractProperty;
import com.belvovio.comparison.internal.embedded.html.core.css.types.PropertyKind;

/**
 * Text rendering property descriptor. 
 */
public class TextRenderingProperty extends AbstractProperty
{
    /**
     * Static table filled once at class load and shared by all instances. Three keys keep mixed
     * case, such as optimizeSpeed, while auto is lower case. Whether lookups ignore case depends
     * on KeywordMap, so keep these spellings as they are.
     */
    private static KeywordMap<CssValue> keywordMap = new KeywordMap<>(CssValue.class);

    static
    {
        keywordMap.put("auto", CssValues.Keywords.auto);
        keywordMap.put("optimizeSpeed", CssValues.Keywords.optimizeSpeed);
        keywordMap.put("optimizeLegibility", CssValues.Keywords.optimizeLegibility);
        keywordMap.put("geometricPrecision", CssValues.Keywords.geometricPrecision);
    }

    @Override
    public String getPropertyName()
    {
        return "text-rendering";
    }

    @Override
    public PropertyKind getValueType()
    {
        return PropertyKind.TEXT_RENDERING;
    }

    @Override
    public boolean isInherited()
    {
        return true;
    }

    @Override
    public CssValue getInitialValue()
    {
        return CssValues.Keywords.auto;
    }

    @Override
    public KeywordMap<CssValue> getKeywordMap()
    {
        return keywordMap;
    }
}
