/*
 * Converts a unit value into a double number node. The value is read as unit 1 and rounded with
 * FloatFormatter.round, using the same 3 and 1 arguments that LengthValueConverter uses for
 * percentages. Computed nodes go through ValueHelper.adapt.
 */
package com.belvovio.comparison.internal.c.a.h.f.cssvalue;

import com.belvovio.comparison.internal.c.a.h.c.events.CssUnitValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.lib.html.core.engine.common.system.FloatFormatter;
import com.belvovio.comparison.internal.lib.html.core.engine.values.NumberValues;
import com.belvovio.comparison.internal.lib.html.core.engine.values.StyleNode;
import com.belvovio.comparison.internal.lib.html.core.engine.values.ValueHelper;
import com.belvovio.comparison.internal.lib.html.core.engine.context.StyleContext;
import com.belvovio.comparison.internal.lib.html.core.engine.converter.ConverterBase;

public class NumericValueConverter extends ConverterBase {
    public NumericValueConverter(int type) {
        super(type);
    }

    @Override
    protected StyleNode convertValue(CssValue value, StyleContext context) {
        // No node-kind check is made, so a value that is not a CssUnitValue fails the cast with
        // ClassCastException instead of yielding null.
        return NumberValues.ofDouble(FloatFormatter.round(((CssUnitValue)value).getFloatValue(1), 3, (short)1));
    }

    @Override
    protected StyleNode convertComputed(StyleNode node, StyleContext context) {
        return ValueHelper.adapt(node);
    }
}
