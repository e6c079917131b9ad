/*
 * Defines the non-inherited text-decoration-line property and parses its value as a
 * space-separated list of line keywords. Each token is parsed by the inherited single-value
 * parser, checked against two rules and collected. The result is always wrapped in a CSSValueList,
 * so even one keyword comes back as a one-item list. This matches the list form of the initial
 * value.
 */
package com.belvovio.comparison.internal.css.property;

import java.util.Iterator;

import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.AbstractProperty;
import com.belvovio.comparison.internal.c.a.h.f.cssom.ParseContext;
import com.belvovio.comparison.internal.vendor.rendering.html.css.metadata.PropertyKind;
import com.belvovio.comparison.internal.css.mediaquery.CssReader;
import com.belvovio.comparison.internal.vendor.rendering.html.css.parser.CssValue;
import com.belvovio.comparison.internal.css.mediaquery.ParseErrors;
import com.belvovio.comparison.internal.vendor.rendering.html.css.runtime.helpers.TypeHelper;
import com.belvovio.comparison.internal.vendor.rendering.html.css.runtime.system.Disposable;
import com.belvovio.comparison.internal.vendor.rendering.html.css.runtime.system.collections.generic.ElementList;
import com.belvovio.comparison.internal.vendor.rendering.html.css.runtime.system.collections.generic.ItemSet;
import com.belvovio.comparison.internal.registry3.KeywordMap;
import com.belvovio.comparison.internal.vendor.rendering.html.dom.css.CSSValue;
import com.belvovio.comparison.internal.vendor.rendering.html.dom.css.CSSValueList;
import com.belvovio.comparison.internal.vendor.rendering.html.dom.css.constants.Keywords;

public class TextDecorationLineProperty extends AbstractProperty {
    private static KeywordMap<CSSValue> keywordMap = new KeywordMap<>(CSSValue.class);

    @Override
    public String getPropertyName() {
        return "text-decoration-line";
    }

    @Override
    public PropertyKind getPropertyKind() {
        return PropertyKind.TEXT_DECORATION_LINE;
    }

    @Override
    public boolean isInherited() {
        return false;
    }

    /**
     * Each call builds a fresh one-item list rather than returning a shared instance.
     */
    @Override
    public CSSValue getInitialValue() {
        return new CSSValueList(new CSSValue[]{Keywords.NONE});
    }

    @Override
    public KeywordMap<CSSValue> getNamedReferences() {
        return keywordMap;
    }

    static {
        keywordMap.add("none", Keywords.NONE);
        keywordMap.add("underline", Keywords.UNDERLINE);
        keywordMap.add("overline", Keywords.OVERLINE);
        keywordMap.add("line-through", Keywords.LINE_THROUGH);
        keywordMap.add("blink", Keywords.BLINK);
    }

    @Override
    public CSSValue parseValue(CssReader reader, ParseContext context) {
        // The token count is taken up front. The stand-alone rule below compares against it, not
        // against how many items have been collected so far.
        ItemSet values = CssValue.toList(reader);
        ItemSet<CSSValue> result = new ElementList<>();
        Iterator iterator = values.iterator();
        try {
            while (iterator.hasNext()) {
                CssReader value = (CssReader) iterator.next();
                // Each token is parsed on its own by the inherited parser, and the rules below are
                // applied to that result.
                CSSValue item = super.parseValue(value, context);
                // These keywords must stand alone; the other lines may each appear once.
                if (CSSValue.areEqual(item, Keywords.INITIAL) || CSSValue.areEqual(item, Keywords.NONE) || CSSValue.areEqual(item, Keywords.INHERIT)) {
                    // For example, none alone is accepted. Both none underline and underline none
                    // throw: the first at once, the second on reaching none.
                    if (values.size() != 1) {
                        throw ParseErrors.invalidPropertyValue(item.getCSSText());
                    }
                } else if (result.containsItem(item)) {
                    throw ParseErrors.invalidPropertyValue(item.getCSSText());
                }

                result.addItem(item);
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return new CSSValueList(result);
    }
}
