/*
 * One-argument formula function that evaluates its argument and rounds it with MathFunctions.round
 * when it is, or converts to, a Double.
 */
package com.belvovio.comparison.internal.layout5;

class RoundNumberFunction extends FunctionBase {
    public RoundNumberFunction() {
        super(StringDecoder2.decode(new byte[]{}));
    }

    @Override
    public Expression copy() {
        return new RoundNumberFunction();
    }

    @Override
    public Object evaluate(Object args) {
        // Only the first argument's expression is evaluated, against the same args.
        Object subExpressionValue = new FormulaEvaluator(getArguments().getAt(0).getExpression()).evaluate(args);
        Double doubleValue = null;
        if (subExpressionValue instanceof Double) {
            doubleValue = ((Double) subExpressionValue);
        } else {
            doubleValue = com.belvovio.comparison.internal.layout5.runtime.interop.Operators.asType(subExpressionValue, Double.class);
        }
        if (doubleValue != null) {
            return Double.valueOf(com.belvovio.comparison.internal.layout5.runtime.system.MathFunctions.round(doubleValue.doubleValue()));
        }
        // A value for which no Double is obtained is returned as evaluated instead of raising an
        // error.
        return subExpressionValue;
    }

    @Override
    protected int argumentCount() {
        return 1;
    }
}
