/*
 * Converts a parsed CSS value into a color style node. Only a unit value of node kind 1 whose unit
 * type is 27 gives a result; every other node kind or unit type gives null.
 */
package com.belvovio.comparison.internal.c.a.h.f.cssvalue;

import com.belvovio.comparison.internal.c.a.h.c.events.CssUnitValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.lib.html.core.engine.values.ParsedValues;
import com.belvovio.comparison.internal.lib.html.core.engine.values.StyleNode;
import com.belvovio.comparison.internal.lib.html.core.engine.context.StyleContext;
import com.belvovio.comparison.internal.lib.html.core.engine.converter.ConverterBase;

public class ColorValueConverter extends ConverterBase {
    public ColorValueConverter(int type) {
        super(type);
    }

    @Override
    protected StyleNode convertValue(CssValue value, StyleContext context) {
        StyleNode result = null;
        switch(value.getNodeKind()) {
            case 1:
                CssUnitValue unitValue = (CssUnitValue)value;
                switch(unitValue.getUnitType()) {
                    case 27:
                        // The color is read through the unit value's color value and packed by
                        // toArgb into a single int, which is the only input ParsedValues.fromColor
                        // receives here.
                        result = ParsedValues.fromColor(unitValue.getColorValue().getColor().toArgb());
                        break;
                    default:
                        result = null;
                }
                break;
            default:
                result = null;
        }

        return result;
    }
}
