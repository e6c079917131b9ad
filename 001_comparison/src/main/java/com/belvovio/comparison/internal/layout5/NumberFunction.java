/*
 * Implements a one-argument function that evaluates its argument's tokens against the item and
 * drops the fraction of a Double result.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.common.lang.Formatter2;

class NumberFunction extends BaseFunction
{
    public NumberFunction()
    {
        super(StringDecoder.decode(new byte[]{}));
    }

    @Override
    public Expression copy()
    {
        return new NumberFunction();
    }

    @Override
    public Object evaluate(Object item)
    {
        FormulaEvaluator evaluator = new FormulaEvaluator(getArguments().getArgument(0).getTokens());
        Object value = evaluator.evaluate(item);
        // Non-Double results are returned unchanged; for a Double, -2.7 gives -2 through ceiling
        // and 2.7 gives 2 through floor.
        if (value instanceof Double)
        {
            // Truncates toward zero.
            return ((Double) value).doubleValue() < 0
                    ? Formatter2.ceiling(((Double) value).doubleValue())
                    : Formatter2.floor(((Double) value).doubleValue());
        }
        else
        {
            return value;
        }
    }

    @Override
    protected int argumentCount()
    {
        return 1;
    }
}
