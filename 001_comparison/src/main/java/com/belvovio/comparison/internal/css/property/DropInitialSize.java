/*
 * Describes the non-inherited drop-initial-size property on NamedReferenceParser, registering auto
 * as its only keyword and using it as the initial value.
 */
package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;
import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.NamedReferenceParser;
import com.belvovio.comparison.internal.core.web.html.css.metadata.PropertyKind;
import com.belvovio.comparison.internal.registry3.KeywordMap;

public class DropInitialSize extends NamedReferenceParser {
    /**
     * One static map is shared by all instances and built when the class is initialized. Its
     * declaration must stay above the static block that fills it.
     */
    private static KeywordMap<CssValue> valueMap = new KeywordMap<CssValue>(CssValue.class);

    @Override
    public String getPropertyName() {
        return "drop-initial-size";
    }

    @Override
    public PropertyKind getValueKind() {
        return PropertyKind.DROP_INITIAL_SIZE;
    }

    @Override
    public boolean isInherited() {
        return false;
    }

    @Override
    public CssValue getInitialValue() {
        return CssValues.Predefined.auto;
    }

    @Override
    public KeywordMap<CssValue> getValueMap() {
        return valueMap;
    }

    /**
     * Registers the accepted keywords.
     */
    static {
        // This is the same constant object that getInitialValue returns.
        valueMap.add("auto", CssValues.Predefined.auto);
    }
}
