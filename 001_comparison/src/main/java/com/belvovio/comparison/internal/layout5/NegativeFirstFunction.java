/*
 * Treats its arguments as pairs of a condition and a result, and returns the result of the first
 * pair whose condition is negative. Only the matched pair's result expression is evaluated; with
 * no match the function returns 0.0.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.core.BitOps;

class NegativeFirstFunction extends BaseFunction {
    public NegativeFirstFunction() {
        super(StringDecoder.decode(new byte[]{}));
    }

    @Override
    public Expression copy() {
        return new NegativeFirstFunction();
    }

    @Override
    public Object calculate(Object input) {
        // Only a Double below 0.0 counts as negative, so an Integer -1 or a string does not match.
        // Arguments (1.0, "a", -2.0, "b") skip the first pair and return "b".
        for (int i = 0; i < this.getArguments().size(); i += 2) {
            FormulaEvaluator evaluator = new FormulaEvaluator(this.getArguments().get(i).getExpression());
            Object condition = evaluator.evaluate(input);
            if (condition instanceof Double && (Double) condition < 0.0) {
                evaluator = new FormulaEvaluator(this.getArguments().get(i + 1).getExpression());
                return evaluator.evaluate(input);
            }
        }

        return BitOps.Iterables.box(0.0);
    }

    @Override
    protected int getMaxArgumentCount() {
        return Integer.MAX_VALUE;
    }

    /**
     * At least one pair is required, and the maximum is unbounded.
     */
    @Override
    public int getMinArgumentCount() {
        return 2;
    }
}
