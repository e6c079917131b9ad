/*
 * Describes the inherited fill-rule property, whose value is one of two keywords with nonzero as
 * its initial value. The keyword table is built once and handed to AbstractProperty through
 * getKeywordMap.
 */
package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;
import com.belvovio.comparison.internal.registry3.KeywordMap;
import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.AbstractProperty;
import com.belvovio.comparison.internal.embedded.html.core.css.types.PropertyKind;

/**
 * Fill rule property descriptor. 
 */
public class FillRuleProperty extends AbstractProperty
{
    /**
     * Shared by every instance and filled by the static block below when the class loads, so it is
     * complete before any method here can return it.
     */
    private static KeywordMap<CssValue> keywordMap = new KeywordMap<>(CssValue.class);

    static
    {
        keywordMap.put("nonzero", CssValues.Keywords.nonzero);
        keywordMap.put("evenodd", CssValues.Keywords.evenodd);
    }

    @Override
    public String getPropertyName()
    {
        return "fill-rule";
    }

    @Override
    public PropertyKind getValueType()
    {
        return PropertyKind.FILL_RULE;
    }

    @Override
    public boolean isInherited()
    {
        return true;
    }

    @Override
    public CssValue getInitialValue()
    {
        return CssValues.Keywords.nonzero;
    }

    @Override
    public KeywordMap<CssValue> getKeywordMap()
    {
        return keywordMap;
    }
}
