/*
 * A one-argument formula function that evaluates its argument against the operand and returns the
 * result's numeric value, boxed as a Double.
 */
package com.belvovio.comparison.internal.layout5;

class ScalarConverter extends BaseFunction {

    public ScalarConverter() {
        super(StringDecoder.decode(new byte[]{}));
    }

    @Override
    protected int argumentCount() {
        return 1;
    }

    @Override
    public Expression copy() {
        return new ScalarConverter();
    }

    @Override
    public Object apply(Object operand) {
        // Any RuntimeException from evaluation or conversion is replaced by a ConversionException
        // carrying this function's name.
        try {
            Variable variable = new FormulaEvaluator(getArguments().get(0).getExpression()).evaluate(operand);
            Variable scalar = toRef(variable);
            return (double) scalar.getNumericValue();

        } catch (RuntimeException err) {
            // cannot convert to scalar
        }

        throw new ConversionException(getName());
    }
}
