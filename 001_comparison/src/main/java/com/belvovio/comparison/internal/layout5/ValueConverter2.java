/*
 * Static helpers that unwrap a value to a Bound and parse strings into a DateTime or a double.
 * Empty input yields a default without calling any handler. A RuntimeException during parsing goes
 * to the ErrorHandler, whose return value is used, or is rethrown when the handler is null.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.bitops.Iterables;
import com.belvovio.comparison.internal.imaging.core.metadata.Bound;
import com.belvovio.comparison.internal.layout5.system.core.DateTime;
import com.belvovio.comparison.internal.layout5.system.core.EmptyValues;

class ValueConverter2 {
    public static Bound unwrapTable(Object value) {
        // A FormattedNumber is unwrapped to its magnitude; any other value is cast to Bound.
        return Iterables.is(value, FormattedNumber.class) ? ((FormattedNumber)Iterables.cast(value, FormattedNumber.class)).getMagnitude() :
                (Bound)Iterables.cast(value, Bound.class);
    }

    public static DateTime parseSafely(Object obj, String name, String value, ErrorHandler handler) {
        if (EmptyValues.isEmpty(value)) {
            return new DateTime();
        }

        DateTime result = new DateTime();

        try {
            ParseHelper.parseTimeSpan(value).applyTo(result);
        }
        catch (RuntimeException ex) {
            if (handler == null) {
                throw ex;
            }
            // The handler gets the exception, the name, the target type name and the raw value,
            // and its result is applied onto result.
            DateTime fallback = Iterables.cast(handler.
                    handle(obj, new ErrorInfo(ex, name, Iterables.typeName(DateTime.class), value)), DateTime.class);
            fallback.applyTo(result);
        }
        return result;
    }

    public static double parseDoubleSafely(Object obj, String name, String value, ErrorHandler handler) {
        if (EmptyValues.isEmpty(value)) {
            return 0;
        }

        double result = 0;

        try {
            // The one-element array receives the parsed value.
            double[] resultBoxed = new double[] {0};
            if (!ParseHelper.parseDoubleInto(value, resultBoxed)) {
                // When the first parse fails, one single-character string is replaced with another
                // before parseDoubleOrNaN runs; if that call throws, the handler sees the
                // rewritten value.
                value = EmptyValues.replace(value, StringDecoder.decode(new byte[] {(byte)217}), (StringDecoder.decode(new byte[] {(byte)219})));
                result = ParseHelper.parseDoubleOrNaN(value);
            }
            else {
                result = resultBoxed[0];
            }
        }
        catch (RuntimeException ex) {
            if (handler == null) {
                throw ex;
            }
            result = Iterables.cast(handler.
                    handle(obj, new ErrorInfo(ex, name, Iterables.typeName(double.class), value)), double.class).doubleValue();
        }
        return result;
    }
}
