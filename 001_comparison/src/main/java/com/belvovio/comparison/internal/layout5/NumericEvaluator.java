/*
 * Single-argument function that evaluates its argument, converts the result to a number through
 * toRef and returns it as a double.
 */
package com.belvovio.comparison.internal.layout5;

class NumericEvaluator extends BaseFunction {
    public NumericEvaluator() {
        super(StringDecoder.decode(new byte[]{}));
    }

    @Override
    public Expression copy() {
        return new NumericEvaluator();
    }

    @Override
    protected int getArgumentCount() {
        return 1;
    }

    @Override
    public Object invoke(Object context) {
        try {
            FormulaEvaluator evaluator = new FormulaEvaluator(getArguments().getArgument(0).getExpression());
            return (double) toRef(evaluator.evaluate(context)).getNumber();
        } catch (RuntimeException exc) {
            // Any runtime failure in evaluation or conversion is reported as a ConversionException
            // carrying only the function name.
            throw new ConversionException(getFunctionName());
        }
    }
}
