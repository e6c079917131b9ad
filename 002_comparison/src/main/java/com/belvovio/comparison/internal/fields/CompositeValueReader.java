/*
 * Builds a time value from three evaluated arguments, hour, minute and second, after checking each
 * against a range, and reports any failure as InvalidDataException carrying the function
 * description.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.system.exceptions.ParseException2;
import com.belvovio.comparison.internal.fields.system.interop.BitUtils;
import com.belvovio.comparison.internal.fields.system.lang.Coordinate;
import com.belvovio.comparison.internal.fields.system.lang.LongMath;

/**
 * Returns a time value composed from *HOUR*, *MINUTE* and *SECOND* arguments.
 */
class CompositeValueReader extends FunctionBase {
    public CompositeValueReader() {
        super(EncodedStrings.decode(new byte[]{}));
    }

    @Override
    protected int computeCount() {
        // Three arguments are expected; convertValue reads them at indexes 0, 1 and 2.
        return 3;
    }

    @Override
    public Object convertValue(Object value) {
        try {
            short hour;
            int minute;
            int second;

            hour = BitUtils.toInt16(new ExpressionEvaluator(getItems().getItem(0).getExpression()).evaluate(value), 14);
            // Hours outside -9999..9999 are rejected, e.g. 10000 or -10000.
            if (LongMath.abs(hour) > 9999) {
                throw new ParseException2();
            }

            minute = BitUtils.toInt32(new ExpressionEvaluator(getItems().getItem(1).getExpression()).evaluate(value), 14);
            // Minute and second have only an upper limit, Short.MAX_VALUE (32767); 40000 is
            // rejected.
            if (minute > Short.MAX_VALUE) {
                throw new ParseException2();
            }

            second = BitUtils.toInt32(new ExpressionEvaluator(getItems().getItem(2).getExpression()).evaluate(value), 14);
            if (second > Short.MAX_VALUE) {
                throw new ParseException2();
            }

            // The three values fill the last three constructor arguments; the first three are
            // fixed at 1.
            return BitUtils.box(new Coordinate(1, 1, 1, hour, minute, second));
        } catch (RuntimeException e) {
            throw new InvalidDataException(getDescription());
        }
    }

    @Override
    public FunctionCopy copy() {
        return new CompositeValueReader();
    }
}
