/*
 * Supplies the metadata for color-rendering: a static keyword table maps its spellings to shared
 * CssValues constants, and the overrides report the name, the PropertyKind, inheritance and the
 * initial value. The table is filled once during class initialization, so it is complete before
 * any instance can return it from getKeywords.
 */
package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;
import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.AbstractProperty;
import com.belvovio.comparison.internal.engine.core.html.css.metadata.PropertyKind;
import com.belvovio.comparison.internal.registry3.KeywordMap;

/**
 * Keyword-only property "color-rendering". It inherits, starts as auto, and accepts only the three
 * keywords registered below.
 */
public class ColorRenderingProperty extends AbstractProperty {
    /**
     * Static, so every instance shares one table; getKeywords returns this same object rather than
     * a copy, and the initial value auto is one of its entries.
     */
    private static KeywordMap<CssValue> colorRenderingKeywords = new KeywordMap<CssValue>(CssValue.class);

    static {
        colorRenderingKeywords.put("auto", CssValues.Keywords.auto);
        colorRenderingKeywords.put("optimizeSpeed", CssValues.Keywords.optimizeSpeed);
        colorRenderingKeywords.put("optimizeQuality", CssValues.Keywords.optimizeQuality);
    }

    @Override
    public String getPropertyName() {
        return "color-rendering";
    }

    @Override
    public PropertyKind getKind() {
        return PropertyKind.COLOR_RENDERING;
    }

    @Override
    public boolean isInherited() {
        return true;
    }

    @Override
    public CssValue getInitialValue() {
        return CssValues.Keywords.auto;
    }

    @Override
    public KeywordMap<CssValue> getKeywords() {
        return colorRenderingKeywords;
    }
}
