/*
 * Describes the inherited text-orientation property as a keyword-only value. Six keyword spellings
 * map to shared CssValues constants, mixed is the initial value, and AbstractProperty receives the
 * table through getKeywordMap.
 */
package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;
import com.belvovio.comparison.internal.registry3.KeywordMap;
import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.AbstractProperty;
import com.belvovio.comparison.internal.embedded.html.core.css.types.PropertyKind;

/**
 * Text orientation property descriptor. 
 */
public class TextOrientationProperty extends AbstractProperty
{
    /**
     * Built once in the static block at class load and shared by all instances. Each key is a
     * hyphenated keyword spelling mapped to the matching camel-case constant, for example
     * sideways-right to sidewaysRight.
     */
    private static KeywordMap<CssValue> keywordMap = new KeywordMap<>(CssValue.class);

    static
    {
        keywordMap.put("mixed", CssValues.Keywords.mixed);
        keywordMap.put("upright", CssValues.Keywords.upright);
        keywordMap.put("sideways-right", CssValues.Keywords.sidewaysRight);
        keywordMap.put("sideways-left", CssValues.Keywords.sidewaysLeft);
        keywordMap.put("sideways", CssValues.Keywords.sideways);
        keywordMap.put("use-glyph-orientation", CssValues.Keywords.useGlyphOrientation);
    }

    @Override
    public String getPropertyName()
    {
        return "text-orientation";
    }

    @Override
    public PropertyKind getValueType()
    {
        return PropertyKind.TEXT_ORIENTATION;
    }

    @Override
    public boolean isInherited()
    {
        return true;
    }

    @Override
    public CssValue getInitialValue()
    {
        // Returns the same constant that the mixed keyword maps to, so an unset value and an
        // explicit mixed are one object.
        return CssValues.Keywords.mixed;
    }

    @Override
    public KeywordMap<CssValue> getKeywordMap()
    {
        return keywordMap;
    }
}
