/*
 * A one-argument formula function that evaluates its argument expression with the given parameters
 * and returns the resolved value as a double. Any runtime failure during evaluation or conversion
 * is rethrown as a ConversionException carrying the function name.
 */
package com.belvovio.comparison.internal.layout5;

class NumberFunction2 extends FunctionBase {
    public NumberFunction2() {
        super(StringDecoder2.decode(new byte[] {}));
    }

    @Override
    public Expression copy() {
        return new NumberFunction2();
    }

    @Override
    public Object evaluate(Object params) {
        try {
            // Only the first argument is read, which matches the arity of 1.
            return (double) toRef(new FormulaEvaluator(getArguments().get(0).getExpression()).evaluate(params)).getValue();
        } catch (RuntimeException ex) {
            throw new ConversionException(getFunctionName());
        }
    }

    @Override
    protected int arity() {
        return 1;
    }
}
