/*
 * Describes the non-inherited column-fill property by its name, kind and initial value, plus a
 * static keyword map that accepts auto and balance.
 */
package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;
import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.AbstractProperty;
import com.belvovio.comparison.internal.core.web.html.css.metadata.PropertyKind;
import com.belvovio.comparison.internal.registry3.KeywordMap;

public class ColumnFill extends AbstractProperty {
    /**
     * One map is shared by every ColumnFill instance and filled once by the static block when the
     * class is initialized. It is declared before that block, so it already exists when the
     * keywords are added.
     */
    private static KeywordMap<CssValue> valueMap = new KeywordMap<CssValue>(CssValue.class);

    @Override
    public String getPropertyName() {
        return "column-fill";
    }

    @Override
    public PropertyKind getValueKind() {
        return PropertyKind.COLUMN_FILL;
    }

    @Override
    public boolean isInherited() {
        return false;
    }

    @Override
    public CssValue getInitialValue() {
        return CssValues.Predefined.balance;
    }

    @Override
    public KeywordMap<CssValue> getValueMap() {
        return valueMap;
    }

    /**
     * Registers the accepted keywords.
     */
    static {
        valueMap.add("auto", CssValues.Predefined.auto);
        valueMap.add("balance", CssValues.Predefined.balance);
    }
}
