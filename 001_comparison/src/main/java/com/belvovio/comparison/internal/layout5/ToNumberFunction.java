/*
 * One-argument formula function that evaluates its argument and returns the argument's numeric
 * value as a Double.
 */
package com.belvovio.comparison.internal.layout5;

class ToNumberFunction extends BaseFunction {
    @Override
    public Expression copy() {
        return new ToNumberFunction();
    }

    @Override
    public Object evaluate(Object row) {
        // Any runtime failure while evaluating or converting is rethrown as a ConversionException
        // carrying the function's name, so callers see a single exception type.
        try {
            FormulaEvaluator visitor = new FormulaEvaluator(getArguments().get(0).getExpression());
            double inner = toRef(visitor.evaluate(row)).numericValue();
            return (double) inner;
        } catch (RuntimeException e) {
            throw new ConversionException(getName());
        }
    }

    @Override
    protected int getArgCount() {
        return 1;
    }

    public ToNumberFunction() {
        super(StringDecoder.decode(new byte[] {}));
    }
}
