/*
 * A one-argument list function that evaluates its single item and rounds the result with
 * LongMath.roundValue, returning it wrapped as a Double.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.converters.formats.fields.runtime.interop.BitUtils;
import com.belvovio.comparison.internal.converters.formats.fields.runtime.system.LongMath;

class RoundFunction3 extends ListValue2 {
    public RoundFunction3() {
        super(XorStringDecoder.decode(new byte[]{}));
    }

    @Override
    public Object convertValue(Object context) {
        Object value = new ExpressionEvaluator(getItems().itemAt(0).getExpression()).evaluate(context);
        if (value instanceof Double) {
            return BitUtils.wrap(Double.valueOf(LongMath.roundValue((Double) value)));
        }
        // Any non-Double result, such as a string, is rejected with an InvalidDataException
        // carrying this function's formatted text.
        throw new InvalidDataException(formatText());
    }

    @Override
    protected int computeCount() {
        return 1;
    }

    @Override
    public Token copy() {
        // A fresh instance, carrying nothing from this one.
        return new RoundFunction3();
    }

}
