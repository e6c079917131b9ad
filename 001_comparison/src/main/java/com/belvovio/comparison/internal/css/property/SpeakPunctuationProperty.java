/*
 * Declares the inherited speak-punctuation property with the keywords code and none, starting from
 * none; the name, PropertyKind and keyword table come from the overrides.
 */
package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;
import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.AbstractProperty;
import com.belvovio.comparison.internal.engine.core.html.css.metadata.PropertyKind;
import com.belvovio.comparison.internal.registry3.KeywordMap;

public class SpeakPunctuationProperty extends AbstractProperty {
    /**
     * Static table shared by all instances; none is the same CssValues constant SpeakProperty
     * registers, and the initial value returned below is that constant.
     */
    private static KeywordMap<CssValue> speakPunctuationKeywords = new KeywordMap<CssValue>(CssValue.class);

    static {
        speakPunctuationKeywords.put("code", CssValues.Keywords.code);
        speakPunctuationKeywords.put("none", CssValues.Keywords.none);
    }

    @Override
    public String getPropertyName() {
        return "speak-punctuation";
    }

    @Override
    public PropertyKind getKind() {
        return PropertyKind.SPEAK_PUNCTUATION;
    }

    @Override
    public boolean isInherited() {
        return true;
    }

    @Override
    public CssValue getInitialValue() {
        return CssValues.Keywords.none;
    }

    @Override
    public KeywordMap<CssValue> getKeywords() {
        return speakPunctuationKeywords;
    }
}
