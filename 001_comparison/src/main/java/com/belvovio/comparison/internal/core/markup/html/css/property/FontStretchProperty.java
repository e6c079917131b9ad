/*
 * Describes the inherited font-stretch CSS property. Its keyword table holds the nine width
 * keywords from ultra-condensed to ultra-expanded, and its initial value is normal. It adds no
 * parsing of its own, so values are read by the inherited parse logic using the table that
 * getKeywords returns.
 */
package com.belvovio.comparison.internal.core.markup.html.css.property;

import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.AbstractProperty;
import com.belvovio.comparison.internal.registry3.KeywordMap;
import com.belvovio.comparison.internal.core.markup.html.css.metadata.PropertyKind;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;

public class FontStretchProperty extends AbstractProperty {
    /**
     * Filled once by the static block below and shared by every instance, and getKeywords hands
     * out this same map.
     */
    private static KeywordMap<CssValue> keywords = new KeywordMap<>(CssValue.class);

    static {
        keywords.put("ultra-condensed", CssValues.ultraCondensed);
        keywords.put("extra-condensed", CssValues.extraCondensed);
        keywords.put("condensed", CssValues.condensed);
        keywords.put("semi-condensed", CssValues.semiCondensed);
        keywords.put("normal", CssValues.normal);
        keywords.put("semi-expanded", CssValues.semiExpanded);
        keywords.put("expanded", CssValues.expanded);
        keywords.put("extra-expanded", CssValues.extraExpanded);
        keywords.put("ultra-expanded", CssValues.ultraExpanded);
    }

    @Override
    public String getPropertyName() {
        return "font-stretch";
    }

    @Override
    public PropertyKind getKind() {
        return PropertyKind.fontStretch;
    }

    @Override
    public boolean isInherited() {
        return true;
    }

    /**
     * This is the same constant the table maps normal to, so the default and an explicit normal
     * keyword resolve to one value.
     */
    @Override
    public CssValue getInitialValue() {
        return CssValues.normal;
    }

    @Override
    public KeywordMap<CssValue> getKeywords() {
        return keywords;
    }
}
