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
 * stroke-opacity property handler.
 */
public class StrokeOpacityHandler extends NumericValueParser {
    /**
     * Returns the property name.
     *
     * @return - property name
     */
    @Override
    public String getPropertyName() {
        return "stroke-opacity";
    }

    /**
     * Returns the value kind.
     *
     * @return - one of {@see PropertyKind}.
     */
    @Override
    public PropertyKind getValueKind() {
        return PropertyKind.StrokeOpacity;
    }

    /**
     * Gets a value whether the property should be inherited.
     *
     * @return - value whether the property should be inheritable
     */
    @Override
    public boolean isInheritable() {
        return true;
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
                // Integers and reals keep the number as written, with unit type 1. For example, 2
                // stays 2 until resolveValue clamps it.
                return new LengthValue(reader.getIntegerValue(), 1);
            case 14: // real
                return new LengthValue(reader.getFloatValue(), 1);
            case 23: { // percentage, stored as a fraction
                float v = reader.getFloatValue();
                // 50% becomes 0.5 and 150% becomes 1.5, stored with unit type 2 instead of 1.
                return new LengthValue(v / 100, 2);
            }
            default:
                // Identifiers and every other lexical unit fail at parse time.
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
        // The value is read in its own unit, so a percentage is compared as its stored fraction:
        // 150% gives 1.5 and is clamped to oneLength1.
        float unitValue = nv.getFloatValue(nv.getPrimitiveType());
        // Clamps into 0..1. Values of exactly 0 or 1 are returned unchanged.
        if (unitValue < 0.0) {
            return CssValues.zeroLength1;
        } else if (unitValue > 1.0) {
            return CssValues.oneLength1;
        }
        return nv;
    }
}
