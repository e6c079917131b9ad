/*
 * Describes the non-inherited enable-background property with the keywords accumulate and new,
 * defaulting to accumulate.
 */
package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;
import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.AbstractProperty;
import com.belvovio.comparison.internal.core.web.html.css.metadata.PropertyKind;
import com.belvovio.comparison.internal.registry3.KeywordMap;

public class EnableBackground extends AbstractProperty {
    /**
     * A shared, static keyword map populated once in the static block below.
     */
    private static KeywordMap<CssValue> valueMap = new KeywordMap<CssValue>(CssValue.class);

    @Override
    public String getPropertyName() {
        return "enable-background";
    }

    @Override
    public PropertyKind getValueKind() {
        return PropertyKind.ENABLE_BACKGROUND;
    }

    @Override
    public boolean isInherited() {
        return false;
    }

    @Override
    public CssValue getInitialValue() {
        // accumulate is also the first registered keyword, and this returns the same constant.
        return CssValues.Predefined.accumulate;
    }

    @Override
    public KeywordMap<CssValue> getValueMap() {
        return valueMap;
    }

    /**
     * Registers the accepted keywords.
     */
    static {
        valueMap.add("accumulate", CssValues.Predefined.accumulate);
        // The keyword text new is registered under the constant newKeyword, because new is a
        // reserved word in Java and cannot name a field.
        valueMap.add("new", CssValues.Predefined.newKeyword);
    }
}
