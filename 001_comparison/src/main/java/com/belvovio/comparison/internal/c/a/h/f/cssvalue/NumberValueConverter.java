/*
 * Converts a unit value of unit type 1 into an integer number node that is never below one. Other
 * node kinds and unit types give null, and computed nodes go through ValueHelper.adapt.
 */
package com.belvovio.comparison.internal.c.a.h.f.cssvalue;

import com.belvovio.comparison.internal.c.a.h.c.events.CssUnitValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.lib.html.core.engine.common.util.TypeUtils;
import com.belvovio.comparison.internal.lib.html.core.engine.values.NumberValues;
import com.belvovio.comparison.internal.lib.html.core.engine.values.StyleNode;
import com.belvovio.comparison.internal.lib.html.core.engine.values.ValueHelper;
import com.belvovio.comparison.internal.lib.html.core.engine.context.StyleContext;
import com.belvovio.comparison.internal.lib.html.core.engine.converter.ConverterBase;

public class NumberValueConverter extends ConverterBase {
    public NumberValueConverter(int type) {
        super(type);
    }

    @Override
    protected StyleNode convertValue(CssValue value, StyleContext context) {
        StyleNode result = null;
        switch(value.getNodeKind()) {
            case 1:
                CssUnitValue unitValue = (CssUnitValue)value;
                switch(unitValue.getUnitType()) {
                    case 1:
                        // Whatever int castToInt produces from the float with mode 13 is checked
                        // next: a result of 0 or -3 becomes 1, while 4 stays 4.
                        int number = TypeUtils.castToInt(unitValue.getFloatValue(1), 13);
                        // values below one are clamped to one
                        result = number <= 0 ? NumberValues.ofInt(1) : NumberValues.ofInt(number);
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

    @Override
    protected StyleNode convertComputed(StyleNode node, StyleContext context) {
        // Computed nodes are passed to ValueHelper.adapt without the clamp, so the minimum of one
        // applies only to values converted in convertValue.
        return ValueHelper.adapt(node);
    }
}
