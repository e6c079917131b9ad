/*
 * Defines the non-inherited target-position property, which starts at above and has a static
 * keyword map of its four accepted keywords. The map is built once when the class loads. The
 * target shorthand also reads it and sends any token found here to target-position.
 */
package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.AbstractProperty;
import com.belvovio.comparison.internal.vendor.rendering.html.css.metadata.PropertyKind;
import com.belvovio.comparison.internal.registry3.KeywordMap;
import com.belvovio.comparison.internal.vendor.rendering.html.dom.css.CSSValue;
import com.belvovio.comparison.internal.vendor.rendering.html.dom.css.constants.Keywords;

public class TargetPositionProperty extends AbstractProperty {
    private static KeywordMap<CSSValue> keywordMap = new KeywordMap<>(CSSValue.class);

    @Override
    public String getPropertyName() {
        return "target-position";
    }

    @Override
    public PropertyKind getPropertyKind() {
        return PropertyKind.TARGET_POSITION;
    }

    @Override
    public boolean isInherited() {
        return false;
    }

    @Override
    public CSSValue getInitialValue() {
        return Keywords.ABOVE;
    }

    @Override
    public KeywordMap<CSSValue> getNamedReferences() {
        return keywordMap;
    }

    static {
        // Keys are lower case. The target shorthand lowercases each token before looking it up, so
        // BEHIND written in a shorthand still matches.
        keywordMap.add("above", Keywords.ABOVE);
        keywordMap.add("behind", Keywords.BEHIND);
        keywordMap.add("front", Keywords.FRONT);
        keywordMap.add("back", Keywords.BACK);
    }
}
