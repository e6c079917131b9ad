/*
 * Describes the non-inherited drop-initial-value property, whose only keyword and initial value is
 * initial. parseValue lets NamedReferenceParser read the value and then narrows the result. A
 * value of node kind 1 must carry an accepted unit type or a parse error built from the reader is
 * thrown, and any other value is returned unchanged.
 */
package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssUnitValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;
import com.belvovio.comparison.internal.c.a.h.f.cssom.ParseContext;
import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.NamedReferenceParser;
import com.belvovio.comparison.internal.core.web.html.css.metadata.PropertyKind;
import com.belvovio.comparison.internal.css.mediaquery.CssReader;
import com.belvovio.comparison.internal.registry3.KeywordMap;

public class DropInitialValue extends NamedReferenceParser {
    private static KeywordMap<CssValue> valueMap = new KeywordMap<CssValue>(CssValue.class);

    @Override
    public String getPropertyName() {
        return "drop-initial-value";
    }

    @Override
    public PropertyKind getValueKind() {
        return PropertyKind.DROP_INITIAL_VALUE;
    }

    @Override
    public boolean isInherited() {
        return false;
    }

    @Override
    public CssValue getInitialValue() {
        return CssValues.Predefined.initial;
    }

    @Override
    public KeywordMap<CssValue> getValueMap() {
        return valueMap;
    }

    @Override
    public CssValue parseValue(CssReader reader, ParseContext context) {
        // The superclass does the actual reading; this override only filters what it returns.
        CssValue value = super.parseValue(reader, context);
        if (value.getNodeKind() == 1) {
            // The cast relies on every value of node kind 1 being a CssUnitValue.
            CssUnitValue unitValue = (CssUnitValue)value;
            // Only unit type 23 or a unit type whose low 16 bits are 1 is accepted.
            if (unitValue.getUnitType() != 23 && (unitValue.getUnitType() & 0xFFFF) != 1) {
                // For example, unit type 0x10001 passes because its low 16 bits equal 1. Unit type
                // 5 fails both tests and ends here.
                throw createParseError(reader);
            }
        }
        return value;
    }

    /**
     * Registers the accepted keywords.
     */
    static {
        valueMap.add("initial", CssValues.Predefined.initial);
    }
}
