/*
 * A one-argument formula function that evaluates its argument and renders the result as a number
 * string: DateTime results are turned into a serial value, and other results are parsed from their
 * text.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.base.BitOps.Iterables;
import com.belvovio.comparison.internal.layout5.base.Defaults.DateTime;
import com.belvovio.comparison.internal.layout5.base.Defaults.DoubleParser;
import com.belvovio.comparison.internal.layout5.base.Defaults.Formats;

class NumericValueConverter extends BaseFunction {
    public NumericValueConverter() {
        super(StringDecoder.decode(new byte[]{}));
    }

    @Override
    public Expression copy() {
        // The function keeps no state of its own, so a copy is just a new instance.
        return new NumericValueConverter();
    }

    private String formatNumber(double value) {
        // Rounds with 14 as the precision argument, then pads to 8 through Formats.pad.
        return Formats.pad(Iterables.round(value, 14), 8);
    }

    @Override
    public Object evaluate(Object context) {
        try {
            Object item = new FormulaEvaluator(this.getArguments().get(0).getExpression()).calculate(context);
            if (item instanceof DateTime) {
                return formatNumber(toSerial((DateTime) item));
            } else {
                String str = item.toString();

                double value;
                // Text that NumberParser accepts is normalized before parsing; anything else goes
                // to DoubleParser.
                if (NumberParser.isNumeric(str)) {
                    value = NumberParser.parseNormalized(NumberParser.normalize(str));
                } else {
                    value = DoubleParser.parse(str);
                }

                return formatNumber(value);
            }
        } catch (RuntimeException e) {
            throw new ConversionException(this.getName());
        }
    }

    @Override
    protected int argumentCount() {
        return 1;
    }
}
