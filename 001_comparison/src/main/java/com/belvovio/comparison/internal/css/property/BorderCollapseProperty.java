/*
 * Describes the inherited border-collapse property to the CSS engine: its name, its kind, its
 * initial value of separate and the two keywords it accepts. The static keyword map is filled once
 * in the static initializer and returned by getNamedReferences, so every instance sees the same
 * two entries.
 */
package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.AbstractProperty;
import com.belvovio.comparison.internal.vendor.rendering.html.css.metadata.PropertyKind;
import com.belvovio.comparison.internal.registry3.KeywordMap;
import com.belvovio.comparison.internal.vendor.rendering.html.dom.css.CSSValue;
import com.belvovio.comparison.internal.vendor.rendering.html.dom.css.constants.Keywords;

public class BorderCollapseProperty extends AbstractProperty {
    /**
     * Shared by all instances; the map exists before the static block below runs, because static
     * initializers execute in textual order.
     */
    private static KeywordMap<CSSValue> keywordMap = new KeywordMap<>(CSSValue.class);

    @Override
    public String getPropertyName() {
        return "border-collapse";
    }

    @Override
    public PropertyKind getPropertyKind() {
        return PropertyKind.BORDER_COLLAPSE;
    }

    @Override
    public boolean isInherited() {
        return true;
    }

    @Override
    public CSSValue getInitialValue() {
        return Keywords.SEPARATE;
    }

    @Override
    public KeywordMap<CSSValue> getNamedReferences() {
        return keywordMap;
    }

    static {
        keywordMap.add("collapse", Keywords.COLLAPSE);
        keywordMap.add("separate", Keywords.SEPARATE);
    }
}
