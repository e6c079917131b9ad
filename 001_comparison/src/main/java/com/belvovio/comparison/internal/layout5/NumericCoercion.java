/*
 * Single-argument function that evaluates its argument and rounds the result when it is a Double;
 * any other result is returned unchanged.
 */
package com.belvovio.comparison.internal.layout5;

class NumericCoercion extends BaseFunction {
    public NumericCoercion() {
        super(StringDecoder.decode(new byte[]{}));
    }

    @Override
    public Expression copy() {
        return new NumericCoercion();
    }

    @Override
    protected int getArgumentCount() {
        return 1;
    }

    @Override
    public Object invoke(Object context) {
        // A fresh evaluator is built on each call from the argument's expression, so nothing
        // carries over between invocations.
        FormulaEvaluator evaluator = new FormulaEvaluator(getArguments().getArgument(0).getExpression());
        Object result = evaluator.evaluate(context);
        if (result instanceof Double) {
            result = com.belvovio.comparison.internal.core.layout.engine.base.BitOps.Iterables.box(com.belvovio.comparison.internal.core.layout.engine.base.Defaults.Formatter2.round(((Double) result).doubleValue()));
        }
        return result;
    }
}
