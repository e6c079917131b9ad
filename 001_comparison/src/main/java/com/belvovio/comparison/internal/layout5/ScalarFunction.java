/*
 * One-argument formula function: evaluate runs its single argument through a FormulaEvaluator and
 * returns Formatter2.sign of the numeric result, boxed.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.platform.runtime.Iterables;
import com.belvovio.comparison.internal.layout5.platform.system.Formatter2;

class ScalarFunction extends BaseFunction {
    public ScalarFunction() {
        super(StringDecoder.decode(new byte[]{
                -76, 102, 22
        }));
    }

    @Override
    public Expression copy() {
        return new ScalarFunction();
    }

    @Override
    public Object evaluate(Object o) {
        Object result = new FormulaEvaluator(getArguments().getItem(0).getExpression()).evaluate(o);
        // Only Double results are accepted; any other result raises ConversionException carrying
        // the function's name.
        if (result instanceof Double) {
            return Iterables.box(Formatter2.sign(((Double) result).doubleValue()));
        }
        throw new ConversionException(getName());
    }

    @Override
    protected int getArgumentCount() {
        return 1;
    }
}
