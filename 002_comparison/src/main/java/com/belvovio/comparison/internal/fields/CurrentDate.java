/*
 * Produces the current moment as a boxed epoch-millisecond count each time it is evaluated,
 * ignoring the evaluation argument, and copy returns a fresh instance with no state carried over.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.core.operators.Operators;
import com.belvovio.comparison.internal.fields.core.system.Coordinate;

/**
 * <summary>
 * Evaluates to the current date.
 * </summary>
 */
class CurrentDate extends ListValue2 {
    public CurrentDate() {
        super(XorStringDecoder.decode(new byte[]{}));
    }

    @Override
    public Object convertValue(Object value) {
        return Operators.box(Coordinate.now().epochMillis());
    }

    @Override
    public Token copy() {
        return new CurrentDate();
    }
}
