/*
 * One-argument function that evaluates its argument's expression against the input value with a
 * FormulaEvaluator. It returns the first of two decoded strings when the result is a Double, and
 * the second otherwise. copy returns a fresh instance.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.BitOps;

class NumberCheckFunction extends BaseFunction {
    public NumberCheckFunction() {
        super(StringDecoder.decode(new byte[] {}));
    }

    @Override
    public Object apply(Object value) {
        return BitOps.Iterables.isInstanceOf(new FormulaEvaluator(getArguments().get(0).getExpression()).evaluate(value), Double.class) ? (Object) (StringDecoder.decode(new byte[] {}))
                : (Object) (StringDecoder.decode(new byte[] {}));
    }

    @Override
    protected int getArgumentCount() {
        return 1;
    }

    @Override
    public Expression copy() {
        return new NumberCheckFunction();
    }
}
