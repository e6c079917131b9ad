package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.AbstractProperty;
import com.belvovio.comparison.internal.registry3.KeywordMap;
import com.belvovio.comparison.internal.vendor.engine.html.css.kinds.PropertyKind;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;

/**
 * stroke-linejoin property handler.
 */
public class StrokeLinejoinHandler extends AbstractProperty {
    private static KeywordMap<CssValue> lineJoinKeywords = new KeywordMap<CssValue>(CssValue.class);

    static {
        lineJoinKeywords.add("miter", CssValues.miter);
        // The hyphenated keyword maps to miterClip. The table key keeps the hyphen so it matches
        // the declaration text.
        lineJoinKeywords.add("miter-clip", CssValues.miterClip);
        // Uses the same CssValues.round constant as stroke-linecap.
        lineJoinKeywords.add("round", CssValues.round);
        lineJoinKeywords.add("bevel", CssValues.bevel);
        lineJoinKeywords.add("arcs", CssValues.arcs);
    }

    /**
     * Returns the property name.
     *
     * @return - property name
     */
    @Override
    public String getPropertyName() {
        return "stroke-linejoin";
    }

    /**
     * Returns the value kind.
     *
     * @return - one of {@see PropertyKind}.
     */
    @Override
    public PropertyKind getValueKind() {
        return PropertyKind.StrokeLinejoin;
    }

    /**
     * Gets a value whether the property should be inherited.
     *
     * @return - value whether the property should be inheritable
     */
    @Override
    public boolean isInheritable() {
        return true;
    }

    /**
     * Returns the initial property value.
     *
     * @return - initial property value
     */
    @Override
    public CssValue getInitialValue() {
        // The initial value miter is also the first table entry.
        return CssValues.miter;
    }

    /**
     * Gets the dictionary for string mapping.
     *
     * @return - dictionary for string mapping.
     */
    @Override
    public KeywordMap<CssValue> getKeywordTable() {
        return lineJoinKeywords;
    }
}
