/*
 * Evaluates the expression of its first item against the given argument and returns the result
 * rounded by LongMath.round and wrapped by BitUtils.bits.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.core.lang.BitUtils;
import com.belvovio.comparison.internal.fields.core.system.LongMath;

// Function of one numeric argument that returns the rounded value
class RoundFunction extends FunctionBase  {
    public RoundFunction() {
        super(StringDecoder.decode(new byte[]{}));
    }

    @Override
    public Object convertValue(Object arg) {
        Object v = new Evaluator(getItems().get(0).getExpression()).evaluate(arg);
        // Only a Double result is accepted; any other result, an Integer included, raises
        // InvalidDataException.
        if (v instanceof Double) {
            return BitUtils.bits(LongMath.round((double) v));
        }
        throw new InvalidDataException(formatText());
    }

    @Override
    protected int computeCount() {
        return 1;
    }

    @Override
    public FunctionCopy copy() {
        return new RoundFunction();
    }
}
