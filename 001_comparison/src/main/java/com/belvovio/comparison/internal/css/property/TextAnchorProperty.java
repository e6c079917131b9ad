/*
 * Defines the inherited text-anchor property, with start as its initial value and three accepted
 * keywords. It extends NamedReferenceParser rather than the AbstractProperty base that most
 * neighbouring properties use. It still supplies its name, kind, inheritance flag, initial value
 * and keyword map through the same overrides.
 */
package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.NamedReferenceParser;
import com.belvovio.comparison.internal.vendor.rendering.html.css.metadata.PropertyKind;
import com.belvovio.comparison.internal.registry3.KeywordMap;
import com.belvovio.comparison.internal.vendor.rendering.html.dom.css.CSSValue;
import com.belvovio.comparison.internal.vendor.rendering.html.dom.css.constants.Keywords;

public class TextAnchorProperty extends NamedReferenceParser {
    private static KeywordMap<CSSValue> keywordMap = new KeywordMap<>(CSSValue.class);

    @Override
    public String getPropertyName() {
        return "text-anchor";
    }

    @Override
    public PropertyKind getPropertyKind() {
        return PropertyKind.TEXT_ANCHOR;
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
        // Here middle maps to Keywords.MIDDLE, whereas text-align maps the same word to CENTER.
        keywordMap.add("middle", Keywords.MIDDLE);
        keywordMap.add("end", Keywords.END);
    }
}
