/*
 * Describes the non-inherited drop-initial-before-align property. Its accepted values are the
 * thirteen alignment keywords registered in the static block, and its default is caps-height.
 */
package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;
import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.AbstractProperty;
import com.belvovio.comparison.internal.core.web.html.css.metadata.PropertyKind;
import com.belvovio.comparison.internal.registry3.KeywordMap;

public class DropInitialBeforeAlign extends AbstractProperty {
    /**
     * Filled once at class initialization and shared across instances; getValueMap hands out this
     * same map each time.
     */
    private static KeywordMap<CssValue> valueMap = new KeywordMap<CssValue>(CssValue.class);

    @Override
    public String getPropertyName() {
        return "drop-initial-before-align";
    }

    @Override
    public PropertyKind getValueKind() {
        return PropertyKind.DROP_INITIAL_BEFORE_ALIGN;
    }

    @Override
    public boolean isInherited() {
        return false;
    }

    @Override
    public CssValue getInitialValue() {
        // caps-height is the last keyword the static block registers, and this returns the same
        // predefined constant.
        return CssValues.Predefined.capsHeight;
    }

    @Override
    public KeywordMap<CssValue> getValueMap() {
        return valueMap;
    }

    /**
     * Registers the accepted keywords.
     */
    static {
        // Keys are the hyphenated keyword spellings and values are camel-case predefined
        // constants, so text-before-edge maps to textBeforeEdge. A new keyword needs both a
        // matching constant and an add call here.
        valueMap.add("baseline", CssValues.Predefined.baseline);
        valueMap.add("use-script", CssValues.Predefined.useScript);
        valueMap.add("before-edge", CssValues.Predefined.beforeEdge);
        valueMap.add("text-before-edge", CssValues.Predefined.textBeforeEdge);
        valueMap.add("after-edge", CssValues.Predefined.afterEdge);
        valueMap.add("text-after-edge", CssValues.Predefined.textAfterEdge);
        valueMap.add("central", CssValues.Predefined.central);
        valueMap.add("middle", CssValues.Predefined.middle);
        valueMap.add("ideographic", CssValues.Predefined.ideographic);
        valueMap.add("alphabetic", CssValues.Predefined.alphabetic);
        valueMap.add("hanging", CssValues.Predefined.hanging);
        valueMap.add("mathematical", CssValues.Predefined.mathematical);
        valueMap.add("caps-height", CssValues.Predefined.capsHeight);
    }
}
