/*
 * Defines the inherited text-combine-upright property on the SimpleKeywordProperty base, with none
 * as its initial value and a static keyword map holding none and all. The map is created by the
 * field initializer and filled once by the static block, which runs afterwards because of textual
 * order.
 */
package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.vendor.rendering.html.css.base.SimpleKeywordProperty;
import com.belvovio.comparison.internal.vendor.rendering.html.css.metadata.PropertyKind;
import com.belvovio.comparison.internal.registry3.KeywordMap;
import com.belvovio.comparison.internal.vendor.rendering.html.dom.css.CSSValue;
import com.belvovio.comparison.internal.vendor.rendering.html.dom.css.constants.Keywords;

public class TextCombineUprightProperty extends SimpleKeywordProperty {
    private static KeywordMap<CSSValue> keywordMap = new KeywordMap<>(CSSValue.class);

    @Override
    public String getPropertyName() {
        return "text-combine-upright";
    }

    @Override
    public PropertyKind getPropertyKind() {
        return PropertyKind.TEXT_COMBINE_UPRIGHT;
    }

    @Override
    public boolean isInherited() {
        return true;
    }

    @Override
    public CSSValue getInitialValue() {
        return Keywords.NONE;
    }

    @Override
    public KeywordMap<CSSValue> getNamedReferences() {
        return keywordMap;
    }

    static {
        // The map holds exactly these two keywords, and none doubles as the initial value.
        keywordMap.add("none", Keywords.NONE);
        keywordMap.add("all", Keywords.ALL);
    }
}
