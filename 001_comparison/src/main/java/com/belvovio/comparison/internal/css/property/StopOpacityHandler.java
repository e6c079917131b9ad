package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.NumericValueParser;
import com.belvovio.comparison.internal.c.a.h.f.cssom.CssStyle;
import com.belvovio.comparison.internal.c.a.h.f.cssom.ParseContext;
import com.belvovio.comparison.internal.vendor.engine.html.css.kinds.PropertyKind;
import com.belvovio.comparison.internal.css.mediaquery.CssReader;
import com.belvovio.comparison.internal.css.mediaquery.ParseErrors;
import com.belvovio.comparison.internal.css.value.LengthValue;
import com.belvovio.comparison.internal.vendor.engine.html.dom.XmlElement;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;

/**
 * stop-opacity property handler.
 */
public class StopOpacityHandler extends NumericValueParser {
    /**
     * Returns the property name.
     *
     * @return - property name
     */
    @Override
    public String getPropertyName() {
        return "stop-opacity";
    }

    /**
     * Returns the value kind.
     *
     * @return - one of {@see PropertyKind}.
     */
    @Override
    public PropertyKind getValueKind() {
        return PropertyKind.StopOpacity;
    }

    /**
     * Gets a value whether the property should be inherited.
     *
     * @return - value whether the property should be inheritable
     */
    @Override
    public boolean isInheritable() {
        return false;
    }

    /**
     * Returns the initial property value.
     *
     * @return - initial property value
     */
    @Override
    public CssValue getInitialValue() {
        return CssValues.oneLength1;
    }

    /**
     * Builds the runtime value of a property definition.
     *
     * @param reader  - the CssReader instance
     * @param context - the parse context
     * @return - the resolved CssValue instance
     */
    @Override
    public CssValue parseValue(CssReader reader, ParseContext context) {
        switch (reader.getLexicalUnitType()) {
            case 13: // integer
                // Integers and reals both become unit type 1 values. No range check happens at
                // parse time, so out-of-range numbers are kept and clamped later in resolveValue.
                return new LengthValue(reader.getIntegerValue(), 1);
            case 14: // real
                return new LengthValue(reader.getFloatValue(), 1);
            default:
                // Every other lexical unit, percentages included, is rejected while parsing.
                throw ParseErrors.unsupportedLexicalUnit(reader.getLexicalUnitType());
        }
    }

    /**
     * The resolve method for the numeric values.
     *
     * @param owner    - the CSS definition owner
     * @param model    - the parse context
     * @param property - the property name
     * @param style    - the CSS declaration
     * @param value    - the initial value
     * @param index    - the index in the rule node
     * @return - the resolved CssValue instance
     */
    @Override
    public CssValue resolveValue(XmlElement owner, ParseContext model, String property, CssStyle style, CssValue value, int index) {
        // Assumes the base resolver returns a LengthValue; any other value type fails this cast.
        LengthValue nv = (LengthValue) super.resolveValue(owner, model, property, style, value, index);
        // The value is read in its own unit, so the comparison uses the number as stored.
        float unitValue = nv.getFloatValue(nv.getPrimitiveType());
        // Clamps into 0..1: -0.2 becomes zeroLength1, 1.5 becomes oneLength1, and 0.4 is returned
        // unchanged. Exactly 0 or 1 also passes through unchanged.
        if (unitValue < 0) {
            return CssValues.zeroLength1;
        } else if (unitValue > 1) {
            return CssValues.oneLength1;
        }
        return nv;
    }
}
