package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.AbstractProperty;
import com.belvovio.comparison.internal.registry3.KeywordMap;
import com.belvovio.comparison.internal.vendor.engine.html.css.kinds.PropertyKind;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;

/**
 * stroke-linecap property handler.
 */
public class StrokeLinecapHandler extends AbstractProperty {

    /**
     * Only three keywords; identifiers outside this table are not mapped by this handler.
     */
    private static KeywordMap<CssValue> lineCapKeywords = new KeywordMap<CssValue>(CssValue.class);

    static {
        lineCapKeywords.add("butt", CssValues.butt);
        // Uses the same CssValues.round constant as the stroke-linejoin table.
        lineCapKeywords.add("round", CssValues.round);
        lineCapKeywords.add("square", CssValues.square);
    }

    /**
     * Returns the property name.
     *
     * @return - property name
     */
    @Override
    public String getPropertyName() {
        return "stroke-linecap";
    }

    /**
     * Returns the value kind.
     *
     * @return - one of {@see PropertyKind}.
     */
    @Override
    public PropertyKind getValueKind() {
        return PropertyKind.StrokeLinecap;
    }

    /**
     * Gets a value whether the property should be inherited.
     *
     * @return - value whether the property should be inheritable
     */
    @Override
    public boolean isInheritable() {
        // Inheritable, unlike padding and border-style.
        return true;
    }

    /**
     * Returns the initial property value.
     *
     * @return - initial property value
     */
    @Override
    public CssValue getInitialValue() {
        // The initial value butt is also one of the listed keywords.
        return CssValues.butt;
    }

    /**
     * Gets the dictionary for string mapping.
     *
     * @return - dictionary for string mapping.
     */
    @Override
    public KeywordMap<CssValue> getKeywordTable() {
        return lineCapKeywords;
    }
}
