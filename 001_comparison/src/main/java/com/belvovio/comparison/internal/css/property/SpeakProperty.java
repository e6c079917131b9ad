/*
 * Declares the inherited speak property with three keywords, normal, none and spell-out; the
 * overrides supply the name, the PropertyKind and the initial value normal.
 */
package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;
import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.AbstractProperty;
import com.belvovio.comparison.internal.engine.core.html.css.metadata.PropertyKind;
import com.belvovio.comparison.internal.registry3.KeywordMap;

public class SpeakProperty extends AbstractProperty {
    /**
     * Static table filled once at class initialization; spell-out maps to the same constant
     * spellOut that SpeakAsProperty uses, and getKeywords returns this object itself.
     */
    private static KeywordMap<CssValue> speakKeywords = new KeywordMap<CssValue>(CssValue.class);

    static {
        speakKeywords.put("normal", CssValues.Keywords.normal);
        speakKeywords.put("none", CssValues.Keywords.none);
        speakKeywords.put("spell-out", CssValues.Keywords.spellOut);
    }

    @Override
    public String getPropertyName() {
        return "speak";
    }

    @Override
    public PropertyKind getKind() {
        return PropertyKind.SPEAK;
    }

    @Override
    public boolean isInherited() {
        return true;
    }

    @Override
    public CssValue getInitialValue() {
        return CssValues.Keywords.normal;
    }

    @Override
    public KeywordMap<CssValue> getKeywords() {
        return speakKeywords;
    }
}
