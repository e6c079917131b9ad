/*
 * Declares the inherited speak-header property with two keywords, once and always, held in a
 * static table that getKeywords returns; the initial value once is one of them.
 */
package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;
import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.AbstractProperty;
import com.belvovio.comparison.internal.engine.core.html.css.metadata.PropertyKind;
import com.belvovio.comparison.internal.registry3.KeywordMap;

public class SpeakHeaderProperty extends AbstractProperty {
    /**
     * One table per class, filled during class initialization, so it is populated before any
     * instance exists and every instance sees the same object.
     */
    private static KeywordMap<CssValue> speakHeaderKeywords = new KeywordMap<CssValue>(CssValue.class);

    static {
        speakHeaderKeywords.put("once", CssValues.Keywords.once);
        speakHeaderKeywords.put("always", CssValues.Keywords.always);
    }

    @Override
    public String getPropertyName() {
        return "speak-header";
    }

    @Override
    public PropertyKind getKind() {
        return PropertyKind.SPEAK_HEADER;
    }

    @Override
    public boolean isInherited() {
        return true;
    }

    @Override
    public CssValue getInitialValue() {
        return CssValues.Keywords.once;
    }

    @Override
    public KeywordMap<CssValue> getKeywords() {
        return speakHeaderKeywords;
    }
}
