/*
 * Declares the cue-after property for the KeywordPropertyBase parser: a property that is not
 * inherited and whose only keyword, and initial value, is none.
 */
package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.KeywordPropertyBase;
import com.belvovio.comparison.internal.registry3.KeywordMap;
import com.belvovio.comparison.internal.vendor.engine.html.css.ids.CssPropertyId;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;

public class CueAfterProperty extends KeywordPropertyBase {

    /**
     * Keyword table shared by all instances and filled once in the static block; none is its only
     * entry, so it is the only keyword value this class supplies to its base.
     */
    private static KeywordMap<CssValue> keywordValues = new KeywordMap<CssValue>(CssValue.class);

    static {
        keywordValues.put("none", CssValues.none);
    }

    @Override
    public String getPropertyName() {
        return "cue-after";
    }

    @Override
    public CssPropertyId getKind() {
        return CssPropertyId.CUE_AFTER;
    }

    @Override
    public boolean isInheritable() {
        return false;
    }

    @Override
    public CssValue getInitialValue() {
        return CssValues.none;
    }

    @Override
    public KeywordMap<CssValue> getKeywordMap() {
        return keywordValues;
    }

}
