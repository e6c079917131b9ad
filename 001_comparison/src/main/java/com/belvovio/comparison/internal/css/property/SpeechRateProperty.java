/*
 * Handles the non-inherited speech-rate property, which accepts seven rate keywords or a value the
 * inherited parser produces. parse lets NamedReferenceParser read the tokens first and then
 * filters the result: a LengthValue survives only when its unit type is 1, while keywords and
 * other value kinds are returned untouched. The initial value is medium, one of the registered
 * keywords.
 */
package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;
import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.NamedReferenceParser;
import com.belvovio.comparison.internal.css.value.LengthValue;
import com.belvovio.comparison.internal.engine.core.html.css.runtime.helpers.TypeUtils;
import com.belvovio.comparison.internal.engine.core.html.css.metadata.PropertyKind;
import com.belvovio.comparison.internal.c.a.h.c.events.CssUnitValue;
import com.belvovio.comparison.internal.css.mediaquery.CssReader;
import com.belvovio.comparison.internal.css.mediaquery.ParseErrors;
import com.belvovio.comparison.internal.c.a.h.f.cssom.ParseContext;
import com.belvovio.comparison.internal.registry3.KeywordMap;

public class SpeechRateProperty extends NamedReferenceParser {
    /**
     * Static and filled once; holds five graded words from x-slow to x-fast plus faster and
     * slower.
     */
    private static KeywordMap<CssValue> speechRateKeywords = new KeywordMap<CssValue>(CssValue.class);

    static {
        speechRateKeywords.put("x-slow", CssValues.Keywords.xSlow);
        speechRateKeywords.put("slow", CssValues.Keywords.slow);
        speechRateKeywords.put("medium", CssValues.Keywords.medium);
        speechRateKeywords.put("fast", CssValues.Keywords.fast);
        speechRateKeywords.put("x-fast", CssValues.Keywords.xFast);
        speechRateKeywords.put("faster", CssValues.Keywords.faster);
        speechRateKeywords.put("slower", CssValues.Keywords.slower);
    }

    @Override
    public String getPropertyName() {
        return "speech-rate";
    }

    @Override
    public PropertyKind getKind() {
        return PropertyKind.SPEECH_RATE;
    }

    @Override
    public boolean isInherited() {
        return false;
    }

    @Override
    public CssValue getInitialValue() {
        return CssValues.Keywords.medium;
    }

    @Override
    public KeywordMap<CssValue> getKeywords() {
        return speechRateKeywords;
    }

    @Override
    public CssValue parse(CssReader reader, ParseContext context) {
        CssValue value = super.parse(reader, context);
        // Only the low 16 bits of the unit type are compared. The error reports the type of the
        // first token in the chain, not of the rejected value.
        if (TypeUtils.isInstance(value, LengthValue.class) && (((CssUnitValue)value).getUnitType() & 0xffff) != 1)
            throw ParseErrors.unsupportedLexicalUnit(reader.getType());
        return value;
    }
}
