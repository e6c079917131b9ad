/*
 * Evaluates its single argument expression to text and converts that text to a number, reporting
 * any failure as a conversion error.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.engine.core.functions.runtime.system.DoubleParser;

class DoubleConverter2 extends BaseFunction {

    public DoubleConverter2() {
        super(StringDecoder.decode(new byte[]{}));
    }

    @Override
    protected int getArity() {
        return 1;
    }

    @Override
    public Expression copy() {
        return new DoubleConverter2();
    }

    @Override
    public Object convert(Object argument) {
        Object result;
        try {
            String value = new FormulaEvaluator(this.getArguments().get(0).getExpression()).evaluate(argument).toString();
            // Non-numeric text is parsed by DoubleParser and rounded to float precision before
            // widening to double.
            if (NumberParser.isNumeric(value))
                result = NumberParser.toNumber(NumberParser.normalize(value));
            else
                result = (double) (float) DoubleParser.parse(value);
        } catch (RuntimeException e) {
            // Wraps any evaluation or parsing failure; the original cause is not kept.
            throw new ConversionException(this.getLocation());
        }

        return result;
    }
}
