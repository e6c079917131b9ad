/*
 * Describes the inherited font-style CSS property, with keywords normal, italic and oblique and an
 * initial value of normal. Parsing goes through the inherited parse method first. If that result
 * equals the initial keyword, it is swapped for this property's own default, so callers get normal
 * rather than initial.
 */
package com.belvovio.comparison.internal.core.markup.html.css.property;

import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.AbstractProperty;
import com.belvovio.comparison.internal.registry3.KeywordMap;
import com.belvovio.comparison.internal.c.a.h.f.cssom.ParseContext;
import com.belvovio.comparison.internal.core.markup.html.css.metadata.PropertyKind;
import com.belvovio.comparison.internal.css.mediaquery.CssReader;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;

public class FontStyleProperty extends AbstractProperty {
    /**
     * Shared by every instance and filled once at class load by the static block.
     */
    private static KeywordMap<CssValue> keywords = new KeywordMap<>(CssValue.class);

    static {
        keywords.put("normal", CssValues.normal);
        keywords.put("italic", CssValues.italic);
        keywords.put("oblique", CssValues.oblique);
    }

    @Override
    public String getPropertyName() {
        return "font-style";
    }

    @Override
    public PropertyKind getKind() {
        return PropertyKind.fontStyle;
    }

    @Override
    public boolean isInherited() {
        return true;
    }

    @Override
    public CssValue getInitialValue() {
        return CssValues.normal;
    }

    @Override
    public KeywordMap<CssValue> getKeywords() {
        return keywords;
    }

    @Override
    public CssValue parse(CssReader reader, ParseContext context) {
        CssValue value;
        // Base parsing runs first, and the check below only rewrites its result without reading
        // from the reader again.
        value = super.parse(reader, context);
        if (CssValue.isEqual(value, CssValues.initial)) {
            // the "initial" keyword resolves to the property's default value
            value = this.getInitialValue();
        }
        return value;
    }
}
