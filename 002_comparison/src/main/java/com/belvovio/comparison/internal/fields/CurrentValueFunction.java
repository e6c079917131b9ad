/*
 * Supplies the date part of the current moment as a function result.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.system.interop.BitUtils;
import com.belvovio.comparison.internal.fields.system.lang.Coordinate;

/**
 * Returns the current date.
 */
class CurrentValueFunction extends FunctionBase {
    public CurrentValueFunction() {
        super(EncodedStrings.decode(new byte[]{}));
    }

    @Override
    public Object convertValue(Object value) {
        // Read anew on each call; the passed value is ignored.
        return BitUtils.box(Coordinate.now().getDate());
    }

    @Override
    public FunctionCopy copy() {
        return new CurrentValueFunction();
    }
}
