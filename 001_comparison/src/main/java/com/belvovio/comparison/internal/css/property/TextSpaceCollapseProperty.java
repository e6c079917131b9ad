/*
 * Describes the inherited text-space-collapse property as a keyword-only value with three entries,
 * with collapse as the initial value. AbstractProperty gets the table through getKeywordMap.
 */
package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;
import com.belvovio.comparison.internal.registry3.KeywordMap;
import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.AbstractProperty;
import com.belvovio.comparison.internal.embedded.html.core.css.types.PropertyKind;

/**
 * Text space collapse property descriptor. 
 */
public class TextSpaceCollapseProperty extends AbstractProperty
{
    /**
     * Static table filled once at class load and shared by every instance. The key preserve-breaks
     * keeps its hyphenated spelling and maps to the preserveBreaks constant.
     */
    private static KeywordMap<CssValue> keywordMap = new KeywordMap<>(CssValue.class);

    static
    {
        keywordMap.put("collapse", CssValues.Keywords.collapse);
        keywordMap.put("preserve", CssValues.Keywords.preserve);
        keywordMap.put("preserve-breaks", CssValues.Keywords.preserveBreaks);
    }

    @Override
    public String getPropertyName()
    {
        return "text-space-collapse";
    }

    @Override
    public PropertyKind getValueType()
    {
        return PropertyKind.TEXT_SPACE_COLLAPSE;
    }

    @Override
    public boolean isInherited()
    {
        return true;
    }

    @Override
    public CssValue getInitialValue()
    {
        // Same constant the collapse keyword maps to, so a default value and an explicit collapse
        // are one object.
        return CssValues.Keywords.collapse;
    }

    @Override
    public KeywordMap<CssValue> getKeywordMap()
    {
        return keywordMap;
    }
}
