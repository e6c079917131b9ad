/*
 * Declares the inherited speak-numeral property, whose static keyword table holds digits and
 * continuous and whose initial value is continuous, the second registered keyword; name and
 * PropertyKind come from the overrides.
 */
package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;
import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.AbstractProperty;
import com.belvovio.comparison.internal.engine.core.html.css.metadata.PropertyKind;
import com.belvovio.comparison.internal.registry3.KeywordMap;

public class SpeakNumeralProperty extends AbstractProperty {
    /**
     * Static and shared; digits maps to the same CssValues constant that SpeakAsProperty
     * registers, so both properties yield that one object for the word.
     */
    private static KeywordMap<CssValue> speakNumeralKeywords = new KeywordMap<CssValue>(CssValue.class);

    static {
        speakNumeralKeywords.put("digits", CssValues.Keywords.digits);
        speakNumeralKeywords.put("continuous", CssValues.Keywords.continuous);
    }

    @Override
    public String getPropertyName() {
        return "speak-numeral";
    }

    @Override
    public PropertyKind getKind() {
        return PropertyKind.SPEAK_NUMERAL;
    }

    @Override
    public boolean isInherited() {
        return true;
    }

    @Override
    public CssValue getInitialValue() {
        return CssValues.Keywords.continuous;
    }

    @Override
    public KeywordMap<CssValue> getKeywords() {
        return speakNumeralKeywords;
    }
}
