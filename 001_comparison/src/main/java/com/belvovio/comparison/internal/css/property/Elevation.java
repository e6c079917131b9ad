/*
 * Describes the inherited elevation property on KeywordOrLengthParser, registering five keywords
 * and defaulting to level.
 */
package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;
import com.belvovio.comparison.internal.core.web.html.css.parsers.KeywordOrLengthParser;
import com.belvovio.comparison.internal.core.web.html.css.metadata.PropertyKind;
import com.belvovio.comparison.internal.registry3.KeywordMap;

public class Elevation extends KeywordOrLengthParser {
    /**
     * Static and filled once in the static block below; every instance returns this same map from
     * getValueMap.
     */
    private static KeywordMap<CssValue> valueMap = new KeywordMap<CssValue>(CssValue.class);

    @Override
    public String getPropertyName() {
        return "elevation";
    }

    @Override
    public PropertyKind getValueKind() {
        return PropertyKind.ELEVATION;
    }

    @Override
    public boolean isInherited() {
        // Unlike most of the neighbouring properties, this one reports itself as inherited.
        return true;
    }

    @Override
    public CssValue getInitialValue() {
        return CssValues.Predefined.level;
    }

    @Override
    public KeywordMap<CssValue> getValueMap() {
        return valueMap;
    }

    /**
     * Registers the accepted keywords.
     */
    static {
        valueMap.add("below", CssValues.Predefined.below);
        // level, the initial value, is registered here too, so an explicit level and the default
        // are the same constant object.
        valueMap.add("level", CssValues.Predefined.level);
        valueMap.add("above", CssValues.Predefined.above);
        valueMap.add("higher", CssValues.Predefined.higher);
        valueMap.add("lower", CssValues.Predefined.lower);
    }
}
