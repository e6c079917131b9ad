/*
 * Defines the inherited text-align property, which starts at start and accepts the standard
 * keywords, one alias and several vendor-prefixed spellings. Names are resolved through the static
 * keyword map. computeValue then replaces the prefixed results on table elements and passes every
 * other value through unchanged.
 */
package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.html.HtmlElementName;
import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.AbstractProperty;
import com.belvovio.comparison.internal.c.a.h.f.cssom.CssStyle;
import com.belvovio.comparison.internal.c.a.h.f.cssom.ParseContext;
import com.belvovio.comparison.internal.vendor.rendering.html.css.metadata.PropertyKind;
import com.belvovio.comparison.internal.registry3.KeywordMap;
import com.belvovio.comparison.internal.vendor.rendering.html.dom.XmlElement;
import com.belvovio.comparison.internal.vendor.rendering.html.dom.css.CSSValue;
import com.belvovio.comparison.internal.vendor.rendering.html.dom.css.constants.Keywords;
import com.belvovio.comparison.internal.vendor.rendering.html.dom.names.TagNames;

public class TextAlignProperty extends AbstractProperty {
    private static KeywordMap<CSSValue> keywordMap = new KeywordMap<>(CSSValue.class);

    @Override
    public String getPropertyName() {
        return "text-align";
    }

    @Override
    public PropertyKind getPropertyKind() {
        return PropertyKind.TEXT_ALIGN;
    }

    @Override
    public boolean isInherited() {
        return true;
    }

    @Override
    public CSSValue getInitialValue() {
        return Keywords.START;
    }

    @Override
    public KeywordMap<CSSValue> getNamedReferences() {
        return keywordMap;
    }

    static {
        keywordMap.add("start", Keywords.START);
        keywordMap.add("end", Keywords.END);
        keywordMap.add("left", Keywords.LEFT);
        keywordMap.add("right", Keywords.RIGHT);
        keywordMap.add("center", Keywords.CENTER);
        keywordMap.add("justify", Keywords.JUSTIFY);
        // middle is an alias. It stores the same Keywords.CENTER value as center, so later code
        // cannot tell the two spellings apart.
        keywordMap.add("middle", Keywords.CENTER);
        // The four prefixed spellings collapse to three values, because both prefixed center
        // spellings yield PREFIXED_CENTER.
        keywordMap.add("-aspose-center", Keywords.PREFIXED_CENTER);
        keywordMap.add("-webkit-center", Keywords.PREFIXED_CENTER);
        keywordMap.add("-aspose-left", Keywords.PREFIXED_LEFT);
        keywordMap.add("-aspose-right", Keywords.PREFIXED_RIGHT);
    }

    /**
     * For example, a table with a prefixed right value computes to start, while a div keeps
     * PREFIXED_RIGHT. A null element skips the check, so its value is returned unchanged. The
     * context, name, style and index arguments are not used here.
     */
    @Override
    public CSSValue computeValue(XmlElement element, ParseContext context, String name, CssStyle style, CSSValue value, int index) {
        // Prefixed alignment values fall back to start on this element.
        if (element != null && HtmlElementName.areEqual(element.tagNameKey, TagNames.TABLE) && (CSSValue.areEqual(value, Keywords.PREFIXED_CENTER) || CSSValue.areEqual(value, Keywords.PREFIXED_RIGHT) || CSSValue.areEqual(value, Keywords.PREFIXED_LEFT))) {
            return Keywords.START;
        }

        return value;
    }
}
