/*
 * Formula function of one argument that turns its value into a formatted number string. Dates go
 * through toExcelSerial, hex text through NumberParser, and any other text through DoubleParser.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.interop.Iterables;
import com.belvovio.comparison.internal.layout5.runtime.system.DateTime;
import com.belvovio.comparison.internal.layout5.runtime.system.DoubleParser;
import com.belvovio.comparison.internal.layout5.runtime.system.IntFormatter;

class ValueFormatFunction extends BaseFunction {
    public ValueFormatFunction() {
        super(StringDecoder.decode(new byte[]{}));
    }

    @Override
    protected int argumentCount() {
        return 1;
    }

    @Override
    public Expression copy() {
        return new ValueFormatFunction();
    }

    /**
     * Any runtime failure while evaluating, parsing or formatting, including a null result
     * reaching toString, is rethrown as ConversionException, which carries only the function name.
     */
    @Override
    public Object evaluate(Object value) {
        try {
            Object evaluated = new FormulaEvaluator(getArguments().get(0).getExpression()).evaluate(value);
            if (evaluated instanceof DateTime) {
                return formatNumber(toExcelSerial((DateTime) evaluated));
            }
            String text = evaluated.toString();
            return formatNumber(NumberParser.isHexString(text)
                    ? NumberParser.parseHex(NumberParser.stripPrefix(text))
                    : DoubleParser.parse(text));
        } catch (RuntimeException ex) {
            throw new ConversionException(getName());
        }
    }

    /**
     * Rounds with Iterables.round at 14 before IntFormatter applies the decoded pattern.
     */
    private String formatNumber(double value) {
        return IntFormatter.format(Iterables.round(Double.valueOf(value), 14),
                StringDecoder.decode(new byte[]{}));
    }
}
