/*
 * Describes the non-inherited top property on top of NamedReferenceParser, with auto as both its
 * initial value and its only named reference.
 */
package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;
import com.belvovio.comparison.internal.registry3.KeywordMap;
import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.NamedReferenceParser;
import com.belvovio.comparison.internal.embedded.html.core.css.types.PropertyKind;

/**
 * Top absolute property descriptor. 
 */
public class TopProperty extends NamedReferenceParser
{
    /**
     * Static one-entry table filled at class load and shared by every instance. getNamedReferences
     * returns it directly, not a copy.
     */
    private static KeywordMap<CssValue> keywordMap = new KeywordMap<>(CssValue.class);

    static
    {
        keywordMap.put("auto", CssValues.Keywords.auto);
    }

    @Override
    public String getPropertyName()
    {
        return "top";
    }

    @Override
    public PropertyKind getValueType()
    {
        return PropertyKind.TOP;
    }

    @Override
    public boolean isInherited()
    {
        return false;
    }

    @Override
    public CssValue getInitialValue()
    {
        // Returns the same constant the table stores under auto.
        return CssValues.Keywords.auto;
    }

    @Override
    public KeywordMap<CssValue> getNamedReferences()
    {
        return keywordMap;
    }
}
