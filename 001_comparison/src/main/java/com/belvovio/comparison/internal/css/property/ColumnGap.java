/*
 * Describes the non-inherited column-gap property on top of NamedReferenceParser, with normal as
 * both its initial value and its only registered keyword.
 */
package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;
import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.NamedReferenceParser;
import com.belvovio.comparison.internal.core.web.html.css.metadata.PropertyKind;
import com.belvovio.comparison.internal.registry3.KeywordMap;

public class ColumnGap extends NamedReferenceParser {
    /**
     * The map is static, so one map serves all instances. Its initializer comes before the static
     * block, which lets that block add to it.
     */
    private static KeywordMap<CssValue> valueMap = new KeywordMap<CssValue>(CssValue.class);

    @Override
    public String getPropertyName() {
        return "column-gap";
    }

    @Override
    public PropertyKind getValueKind() {
        return PropertyKind.COLUMN_GAP;
    }

    @Override
    public boolean isInherited() {
        return false;
    }

    @Override
    public CssValue getInitialValue() {
        // Returns the same predefined constant that the map registers for normal.
        return CssValues.Predefined.normal;
    }

    @Override
    public KeywordMap<CssValue> getValueMap() {
        return valueMap;
    }

    /**
     * Registers the accepted keywords.
     */
    static {
        valueMap.add("normal", CssValues.Predefined.normal);
    }
}
