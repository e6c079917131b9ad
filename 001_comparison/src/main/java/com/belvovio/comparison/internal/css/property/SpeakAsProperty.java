/*
 * Defines the inherited speak-as property: a static table maps five spellings, such as spell-out
 * and no-punctuation, to CssValues constants with camel-case names, and parsing is left entirely
 * to the inherited NamedReferenceParser. The overrides report the name, the PropertyKind,
 * inheritance and the initial value normal, which is itself one of the registered keywords.
 */
package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;
import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.NamedReferenceParser;
import com.belvovio.comparison.internal.engine.core.html.css.metadata.PropertyKind;
import com.belvovio.comparison.internal.registry3.KeywordMap;

public class SpeakAsProperty extends NamedReferenceParser {
    /**
     * Shared by all instances and filled once by the static block below; getKeywords hands out
     * this same object.
     */
    private static KeywordMap<CssValue> speakAsKeywords = new KeywordMap<CssValue>(CssValue.class);

    static {
        speakAsKeywords.put("normal", CssValues.Keywords.normal);
        speakAsKeywords.put("spell-out", CssValues.Keywords.spellOut);
        speakAsKeywords.put("digits", CssValues.Keywords.digits);
        speakAsKeywords.put("literal-punctuation", CssValues.Keywords.literalPunctuation);
        speakAsKeywords.put("no-punctuation", CssValues.Keywords.noPunctuation);
    }

    @Override
    public String getPropertyName() {
        return "speak-as";
    }

    @Override
    public PropertyKind getKind() {
        return PropertyKind.SPEAK_AS;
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
        return speakAsKeywords;
    }
}
