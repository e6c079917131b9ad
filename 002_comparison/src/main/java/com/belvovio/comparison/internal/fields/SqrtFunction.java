/*
 * Evaluates the first item's expression against the input value, takes the square root of a Double
 * result, and wraps it with BitUtils.wrap. Any other result type raises InvalidDataException
 * carrying the function's name.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.core.scheduling.fields.runtime.boxing.BitUtils;
import com.belvovio.comparison.internal.core.scheduling.fields.runtime.system.LongMath;

class SqrtFunction extends FunctionBase {
    public SqrtFunction() {
        super(XorStringDecoder.decode(new byte[] {}));
    }

    @Override
    public Object convertValue(Object value) {
        // Only the first item is read, which matches the count of one that computeCount reports.
        String expr = getItems().get(0).getExpression();
        Evaluator evaluator = new Evaluator(expr);
        Object result = evaluator.evaluate(value);
        if (result instanceof Double) {
            double dVal = ((Double)result).doubleValue();
            return BitUtils.wrap(Double.valueOf(LongMath.sqrt(dVal)));
        }
        throw new InvalidDataException(getName());
    }

    @Override
    protected int computeCount() {
        return 1;
    }

    @Override
    public FunctionCopy copy() {
        // Returns a new instance built with the no-argument constructor.
        return new SqrtFunction();
    }
}
