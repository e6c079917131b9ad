package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.AbstractProperty;
import com.belvovio.comparison.internal.registry3.KeywordMap;
import com.belvovio.comparison.internal.c.a.h.f.cssom.CssStyle;
import com.belvovio.comparison.internal.c.a.h.f.cssom.ParseContext;
import com.belvovio.comparison.internal.vendor.engine.html.css.kinds.PropertyKind;
import com.belvovio.comparison.internal.vendor.engine.html.dom.XmlElement;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;

/**
 * border-bottom-style property handler.
 */
public class BorderBottomStyleHandler extends AbstractProperty {

    /**
     * Keyword table shared by every instance and filled once by the static block. getKeywordTable
     * hands out this same map, so an entry added to it affects all handlers of this class.
     */
    private static KeywordMap<CssValue> borderStyleKeywords = new KeywordMap<CssValue>(CssValue.class);

    static {
        borderStyleKeywords.add("none", CssValues.none);
        borderStyleKeywords.add("hidden", CssValues.hidden);
        borderStyleKeywords.add("dotted", CssValues.dotted);
        borderStyleKeywords.add("dashed", CssValues.dashed);
        borderStyleKeywords.add("solid", CssValues.solid);
        // The keyword "double" maps to CssValues.doubleLine, not to a constant named after the
        // keyword.
        borderStyleKeywords.add("double", CssValues.doubleLine);
        borderStyleKeywords.add("groove", CssValues.groove);
        borderStyleKeywords.add("ridge", CssValues.ridge);
        borderStyleKeywords.add("inset", CssValues.inset);
        borderStyleKeywords.add("outset", CssValues.outset);
    }

    /**
     * Returns the property name.
     *
     * @return - property name
     */
    @Override
    public String getPropertyName() {
        return "border-bottom-style";
    }

    /**
     * Returns the value kind.
     *
     * @return - one of {@see PropertyKind}.
     */
    @Override
    public PropertyKind getValueKind() {
        return PropertyKind.BorderBottomStyle;
    }

    /**
     * Gets a value whether the property should be inherited.
     *
     * @return - value whether the property should be inheritable
     */
    @Override
    public boolean isInheritable() {
        // Not inheritable, unlike the stroke-* handlers in this package.
        return false;
    }

    /**
     * Returns the initial property value.
     *
     * @return - initial property value
     */
    @Override
    public CssValue getInitialValue() {
        return CssValues.none;
    }

    /**
     * Gets the dictionary for string mapping.
     *
     * @return - dictionary for string mapping.
     */
    @Override
    public KeywordMap<CssValue> getKeywordTable() {
        return borderStyleKeywords;
    }

    /**
     * Translates the initial value with the appropriate initial value.
     *
     * @param owner    - the definition owner
     * @param context  - the parse context
     * @param property - the property name
     * @param style    - the css declaration
     * @param value    - the initial value
     * @return - appropriate initial value
     */
    @Override
    public CssValue resolveValue(XmlElement owner, ParseContext context, String property, CssStyle style, CssValue value, int index) {
        // The initial keyword becomes none here, the same value getInitialValue returns. Every
        // other value, including null, goes to the base resolver.
        if (CssValue.areEqual(value, CssValues.initial)) {
            return CssValues.none;
        }
        return super.resolveValue(owner, context, property, style, value, index);
    }
}
