/*
 * Describes the inherited empty-cells property, accepting show or hide and defaulting to show.
 */
package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;
import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.AbstractProperty;
import com.belvovio.comparison.internal.core.web.html.css.metadata.PropertyKind;
import com.belvovio.comparison.internal.registry3.KeywordMap;

public class EmptyCells extends AbstractProperty {
    /**
     * A class-wide map filled by the static block. It must be declared before that block so the
     * add calls see a constructed map.
     */
    private static KeywordMap<CssValue> valueMap = new KeywordMap<CssValue>(CssValue.class);

    @Override
    public String getPropertyName() {
        return "empty-cells";
    }

    @Override
    public PropertyKind getValueKind() {
        return PropertyKind.EMPTY_CELLS;
    }

    @Override
    public boolean isInherited() {
        // Reports the property as inherited, unlike column-fill and column-gap, which return
        // false.
        return true;
    }

    @Override
    public CssValue getInitialValue() {
        // This is the same constant the map registers for show.
        return CssValues.Predefined.show;
    }

    @Override
    public KeywordMap<CssValue> getValueMap() {
        return valueMap;
    }

    /**
     * Registers the accepted keywords.
     */
    static {
        valueMap.add("show", CssValues.Predefined.show);
        valueMap.add("hide", CssValues.Predefined.hide);
    }
}
