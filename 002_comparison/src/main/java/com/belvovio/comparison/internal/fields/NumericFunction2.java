/*
 * A function that ignores its input: convertValue returns, as a boxed Double, the total days from
 * Coordinate.now().getStartDate() to Coordinate.now().
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.runtime.lang.BitUtils;
import com.belvovio.comparison.internal.fields.runtime.util.Coordinate;

class NumericFunction2 extends FunctionBase {
    public NumericFunction2() {
        super(StringDecoder.decode(new byte[]{}));
    }

    @Override
    public Object convertValue(Object value) {
        return BitUtils.box(Double.valueOf(Coordinate.subtract(Coordinate.now(), Coordinate.now().getStartDate()).totalDays()));
    }

    @Override
    public FunctionCopy copy() {
        // The function holds no state, so a fresh instance serves as the copy.
        return new NumericFunction2();
    }
}
