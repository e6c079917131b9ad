/*
 * One-argument function that evaluates its argument's source as a formula and returns the result
 * as a boxed number, or fails when the result is not a Double.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.base.core.Formatter2;
import com.belvovio.comparison.internal.layout5.base.runtime.Iterables;

/**
 * Function that evaluates its single argument and returns it as a number.
 */
class DoubleFunction
        extends FunctionBase {
    public DoubleFunction() {
        super(StringDecoder.decode(new byte[]{}));
    }

    @Override
    public Expression copy() {
        // A fresh instance is enough because the function keeps no state of its own.
        return new DoubleFunction();
    }

    @Override
    public Object apply(final Object vi) {
        // Only argument 0 is used, matching argumentCount returning 1.
        final FormulaEvaluator num = new FormulaEvaluator(this.getArguments().getAt(0).getSource());
        final Object result = num.evaluate(vi);
        if (result instanceof Double) {
            return Iterables.boxValue(Formatter2.fromDouble(((Double) result).doubleValue()));
        }
        // Any non-Double result, including null, ends here.
        throw new ConversionException(this.getFunctionName());
    }

    @Override
    protected int argumentCount() {
        return 1;
    }

}
