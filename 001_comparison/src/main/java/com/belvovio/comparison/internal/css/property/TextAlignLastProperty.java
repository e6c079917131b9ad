/*
 * Defines the inherited text-align-last property, with auto as its initial value and a static map
 * of seven keywords. Unlike text-align, it has no alias or prefixed entries and does not override
 * computeValue. Its lowercase keys are the only spellings the map knows.
 */
package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.AbstractProperty;
import com.belvovio.comparison.internal.vendor.rendering.html.css.metadata.PropertyKind;
import com.belvovio.comparison.internal.registry3.KeywordMap;
import com.belvovio.comparison.internal.vendor.rendering.html.dom.css.CSSValue;
import com.belvovio.comparison.internal.vendor.rendering.html.dom.css.constants.Keywords;

public class TextAlignLastProperty extends AbstractProperty {
    private static KeywordMap<CSSValue> keywordMap = new KeywordMap<>(CSSValue.class);

    @Override
    public String getPropertyName() {
        return "text-align-last";
    }

    @Override
    public PropertyKind getPropertyKind() {
        return PropertyKind.TEXT_ALIGN_LAST;
    }

    @Override
    public boolean isInherited() {
        return true;
    }

    @Override
    public CSSValue getInitialValue() {
        return Keywords.AUTO;
    }

    @Override
    public KeywordMap<CSSValue> getNamedReferences() {
        return keywordMap;
    }

    static {
        // auto maps to the same Keywords.AUTO object that getInitialValue returns, so an explicit
        // auto and the initial value compare equal.
        keywordMap.add("auto", Keywords.AUTO);
        keywordMap.add("start", Keywords.START);
        keywordMap.add("end", Keywords.END);
        keywordMap.add("left", Keywords.LEFT);
        keywordMap.add("right", Keywords.RIGHT);
        keywordMap.add("center", Keywords.CENTER);
        keywordMap.add("justify", Keywords.JUSTIFY);
    }
}
