/*
 * Describes the background-image CSS property for the parser it extends: its name, its kind, that
 * it is not inherited, and an initial value of none. It also supplies a keyword table for the
 * inherited parsing code, and none is the only keyword registered.
 */
package com.belvovio.comparison.internal.core.markup.html.css.property;

import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.GradientParser;
import com.belvovio.comparison.internal.registry3.KeywordMap;
import com.belvovio.comparison.internal.core.markup.html.css.metadata.PropertyKind;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;

public class BackgroundImageProperty extends GradientParser {
    /**
     * Static, so one table is filled once at class load and shared by every instance.
     */
    private static KeywordMap<CssValue> keywords = new KeywordMap<>(CssValue.class);

    static {
        keywords.put("none", CssValues.none);
    }

    @Override
    public String getPropertyName() {
        return "background-image";
    }

    @Override
    public PropertyKind getKind() {
        return PropertyKind.backgroundImage;
    }

    @Override
    public boolean isInherited() {
        return false;
    }

    @Override
    public CssValue getInitialValue() {
        return CssValues.none;
    }

    @Override
    public KeywordMap<CssValue> getKeywords() {
        return keywords;
    }
}
