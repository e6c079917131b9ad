/*
 * Describes the backface-visibility CSS property to the shared AbstractProperty machinery: its
 * name, its property id, that it is not inherited, its initial value visible, and the keyword
 * table its values come from.
 */
package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.AbstractProperty;
import com.belvovio.comparison.internal.registry3.KeywordMap;
import com.belvovio.comparison.internal.vendor.engine.html.css.ids.CssPropertyId;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;

public class BackfaceVisibilityProperty extends AbstractProperty {
    /**
     * Shared by every instance and filled once by the static block with the two accepted keywords,
     * visible and hidden, each mapped to its predefined CssValues constant.
     */
    private static final KeywordMap<CssValue> visibilityValues = new KeywordMap<CssValue>(CssValue.class);

    static {
        visibilityValues.put("visible", CssValues.visible);
        visibilityValues.put("hidden", CssValues.hidden);
    }

    @Override
    public String getPropertyName() {
        return "backface-visibility";
    }

    @Override
    public CssPropertyId getKind() {
        return CssPropertyId.BACKFACE_VISIBILITY;
    }

    @Override
    public boolean isInheritable() {
        return false;
    }

    @Override
    public CssValue getInitialValue() {
        return CssValues.visible;
    }

    @Override
    public KeywordMap<CssValue> getKeywordMap() {
        return visibilityValues;
    }
}
