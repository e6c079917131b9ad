/*
 * Defines the non-inherited target-new property, with window as its initial value and a static
 * keyword map of window, tab and none. The target shorthand reads this map through the parse
 * context to decide which tokens belong to target-new, so a keyword added here also changes how
 * that shorthand splits its input.
 */
package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.AbstractProperty;
import com.belvovio.comparison.internal.vendor.rendering.html.css.metadata.PropertyKind;
import com.belvovio.comparison.internal.registry3.KeywordMap;
import com.belvovio.comparison.internal.vendor.rendering.html.dom.css.CSSValue;
import com.belvovio.comparison.internal.vendor.rendering.html.dom.css.constants.Keywords;

public class TargetNewProperty extends AbstractProperty {
    private static KeywordMap<CSSValue> keywordMap = new KeywordMap<>(CSSValue.class);

    @Override
    public String getPropertyName() {
        return "target-new";
    }

    @Override
    public PropertyKind getPropertyKind() {
        return PropertyKind.TARGET_NEW;
    }

    @Override
    public boolean isInherited() {
        return false;
    }

    @Override
    public CSSValue getInitialValue() {
        return Keywords.WINDOW;
    }

    @Override
    public KeywordMap<CSSValue> getNamedReferences() {
        return keywordMap;
    }

    static {
        keywordMap.add("window", Keywords.WINDOW);
        keywordMap.add("tab", Keywords.TAB);
        // Because none is listed here, a none token in the target shorthand goes to target-new,
        // and also to any other target longhand whose map holds it.
        keywordMap.add("none", Keywords.NONE);
    }
}
