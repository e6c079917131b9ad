/*
 * Parses and computes the inherited fill-opacity property. parseValue turns an integer, float or
 * percentage token into a LengthValue and rejects every other token type. computeValue lets
 * NumericValueParser compute the value first, then clamps it by returning shared predefined
 * constants, the upper one also serving as the initial value.
 */
package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.c.a.h.f.cssom.CssStyle;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;
import com.belvovio.comparison.internal.c.a.h.f.cssom.ParseContext;
import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.NumericValueParser;
import com.belvovio.comparison.internal.core.web.html.css.metadata.PropertyKind;
import com.belvovio.comparison.internal.css.mediaquery.CssReader;
import com.belvovio.comparison.internal.css.mediaquery.ParseErrors;
import com.belvovio.comparison.internal.css.value.LengthValue;
import com.belvovio.comparison.internal.dom.XmlElement2;

public class FillOpacity extends NumericValueParser {
    @Override
    public String getPropertyName() {
        return "fill-opacity";
    }

    @Override
    public PropertyKind getValueKind() {
        return PropertyKind.FILL_OPACITY;
    }

    @Override
    public boolean isInherited() {
        return true;
    }

    @Override
    public CssValue getInitialValue() {
        return CssValues.Predefined.oneLength1;
    }

    @Override
    public CssValue parseValue(CssReader reader, ParseContext context) {
        CssValue value;
        switch (reader.getLexicalUnitType()) {
            case 14: {
                // Types 14 and 13 both give a plain number with unit type 1, read as a float or an
                // integer; an integer 1 becomes LengthValue(1, 1).
                value = new LengthValue(reader.getFloatValue(), 1);
                break;
            }
            case 13: {
                value = new LengthValue(reader.getIntegerValue(), 1);
                break;
            }
            // For example, 40% becomes 0.4 with unit type 2, so it keeps a different unit type
            // from a plain 0.4.
            case 23: {
                // Percentages are stored as fractions.
                value = new LengthValue(reader.getFloatValue() / 100.0f, 2);
                break;
            }
            default: {
                throw ParseErrors.unsupportedLexicalUnit(reader.getLexicalUnitType());
            }
        }
        return value;
    }

    @Override
    public CssValue computeValue(XmlElement2 element, ParseContext context, String astNode, CssStyle style, CssValue value, int unitType) {
        LengthValue lengthValue = (LengthValue)super.computeValue(element, context, astNode, style, value, unitType);
        // The value is read in its own unit type, so a percentage compares as its fraction. The
        // comparisons are strict, so 0 and 1 pass through; 1.7 returns oneLength1, -0.2 returns
        // zeroLength1, and 0.5 keeps its own object.
        float fNumber = lengthValue.getFloatValue(lengthValue.getUnitType());
        // Clamp the opacity to the range [0, 1].
        if (fNumber < 0.0f) {
            return CssValues.Predefined.zeroLength1;
        }
        if (fNumber > 1.0f) {
            return CssValues.Predefined.oneLength1;
        }
        return lengthValue;
    }
}
