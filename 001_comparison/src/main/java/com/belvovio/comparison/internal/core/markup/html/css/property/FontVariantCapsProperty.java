/*
 * Describes the inherited font-variant-caps CSS property. Its keyword table holds normal plus six
 * caps variants, such as small-caps and titling-caps, and its initial value is normal. Values are
 * parsed entirely by the inherited parse logic using the table that getKeywords returns.
 */
package com.belvovio.comparison.internal.core.markup.html.css.property;

import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.AbstractProperty;
import com.belvovio.comparison.internal.registry3.KeywordMap;
import com.belvovio.comparison.internal.core.markup.html.css.metadata.PropertyKind;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;

public class FontVariantCapsProperty extends AbstractProperty {
    /**
     * Filled once by the static block at class load and shared by every instance.
     */
    private static KeywordMap<CssValue> keywords = new KeywordMap<>(CssValue.class);

    static {
        keywords.put("normal", CssValues.normal);
        keywords.put("small-caps", CssValues.smallCaps);
        keywords.put("all-small-caps", CssValues.allSmallCaps);
        keywords.put("petite-caps", CssValues.petiteCaps);
        keywords.put("all-petite-caps", CssValues.allPetiteCaps);
        keywords.put("unicase", CssValues.unicase);
        keywords.put("titling-caps", CssValues.titlingCaps);
    }

    @Override
    public String getPropertyName() {
        return "font-variant-caps";
    }

    @Override
    public PropertyKind getKind() {
        return PropertyKind.fontVariantCaps;
    }

    @Override
    public boolean isInherited() {
        return true;
    }

    /**
     * Returns the same constant the table maps normal to, so an explicit normal and the default
     * are one value.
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
