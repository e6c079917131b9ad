/*
 * Describes the inherited text-underline-position property as a keyword-only value. Five keywords
 * map to shared CssValues constants, auto is the initial value, and the table reaches
 * AbstractProperty through getKeywordMap.
 */
package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;
import com.belvovio.comparison.internal.registry3.KeywordMap;
import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.AbstractProperty;
import com.belvovio.comparison.internal.embedded.html.core.css.types.PropertyKind;

/**
 * Text underline position property. Applies to: inherited. Values: auto|alphabetic|below|left|right Initial: auto
 */
public class TextUnderlinePositionProperty extends AbstractProperty
{
    /**
     * Built once by the static block when the class loads and shared by all instances. The initial
     * value returned below is the same constant stored under auto.
     */
    private static KeywordMap<CssValue> keywordMap = new KeywordMap<>(CssValue.class);

    static
    {
        keywordMap.put("auto", CssValues.Keywords.auto);
        keywordMap.put("alphabetic", CssValues.Keywords.alphabetic);
        keywordMap.put("below", CssValues.Keywords.below);
        keywordMap.put("left", CssValues.Keywords.left);
        // Each keyword maps to the constant of the same name in CssValues.Keywords.
        keywordMap.put("right", CssValues.Keywords.right);
    }

    @Override
    public String getPropertyName()
    {
        return "text-underline-position";
    }

    @Override
    public PropertyKind getValueType()
    {
        return PropertyKind.TEXT_UNDERLINE_POSITION;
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
