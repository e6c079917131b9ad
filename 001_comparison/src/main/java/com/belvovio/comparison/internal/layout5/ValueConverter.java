/*
 * A one-argument function expression: invoke evaluates the formula node at argument position 0
 * against the input and returns the result passed through toRef.
 */
package com.belvovio.comparison.internal.layout5;

class ValueConverter extends FunctionBase {
    public ValueConverter() {
        super(StringDecoder2.decode(new byte[]{}));
    }

    public Expression copy() {
        return new ValueConverter();
    }

    public Object invoke(Object input) {
        try {
            FormulaEvaluator evaluator = new FormulaEvaluator(this.getArguments().argumentAt(0).getNode());
            Object result = evaluator.evaluate(input);
            return toRef(result);
        } catch (RuntimeException e) {
            throw new ConversionException(this.getName());
        }
    }

    protected int getArgumentCount() {
        return 1;
    }
}
