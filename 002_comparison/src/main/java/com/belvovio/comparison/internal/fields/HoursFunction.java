/*
 * Implements a one-argument function that evaluates its argument expression and returns the hour
 * of the resulting time as a boxed Double.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.runtime.helpers.BitUtils;
import com.belvovio.comparison.internal.fields.runtime.system.Coordinate;

class HoursFunction extends ListValue2 {
    public HoursFunction() {
        super(XorStringDecoder.decode(new byte[]{}));
    }

    @Override
    protected int computeCount() {
        return 1;
    }

    @Override
    public Object convertValue(Object o) {
        // A Coordinate result is read directly; any other result goes through its string form and
        // Coordinate.parse. Any RuntimeException along the way, including a null result or
        // unparsable text, is rethrown as InvalidDataException carrying formatText().
        try {
            ExpressionEvaluator evaluator = new ExpressionEvaluator(getItems().getItem(0).getExpression());
            Object value = evaluator.evaluate(o);
            Coordinate time = BitUtils.tryCast(value, Coordinate.class);
            if (time != null) {
                return BitUtils.box(Double.valueOf(time.getHour()));
            }

            return BitUtils.box(Double.valueOf(Coordinate.parse(value.toString()).getHour()));
        } catch (RuntimeException ex) {
            throw new InvalidDataException(formatText());
        }
    }

    @Override
    public Token copy() {
        return new HoursFunction();
    }
}
