/*
 * One-argument formula function that evaluates its argument and passes a Double result through
 * Formatter2.round, returning any other value unchanged.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.base.system.Formatter2;

class RoundingFunction extends FunctionBase {
    public RoundingFunction() {
        super(StringDecoder2.decode(new byte[]{}));
    }

    @Override
    public Expression copy() {
        return new RoundingFunction();
    }

    @Override
    public Object invoke(Object cellData) {
        Object result = (new FormulaEvaluator(this.getArguments().getAt(0).getExpression())).evaluate(cellData);
        return result instanceof Double ? Formatter2.round((Double) result) : result;
    }

    @Override
    protected int getMaxArgumentCount() {
        return 1;
    }
}
