/*
 * Reads typed values from raw field strings. Each method delegates the parse to ArgumentReader and
 * routes any RuntimeException to an optional ErrorHandler. Without a handler the exception
 * propagates. With one, the handler receives a ParseFailure holding the cause, field id, target
 * type and raw text, and the object it returns is converted to the target type and used instead.
 * The time-span and double readers try a non-throwing parse first; if it fails, they substitute
 * one substring for another before the throwing parse. The array and double readers return at once
 * for empty input.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.bundled.lib.fields.runtime.helpers.BitUtils;
import com.belvovio.comparison.internal.c.a.s.c.elements.CellAnchor;
import com.belvovio.comparison.internal.bundled.lib.fields.runtime.system.Coordinate;
import com.belvovio.comparison.internal.bundled.lib.fields.runtime.system.Geometry;
import com.belvovio.comparison.internal.bundled.lib.fields.runtime.system.StringUtils;

class ValueReader {
    public static CellAnchor readDocument(Object owner, String fieldId, String rawString, ErrorHandler errorHandler) {
        CellAnchor calendar = new CellAnchor();
        try {
            ArgumentReader.parseMode(rawString).copyTo(calendar);
        } catch (RuntimeException e) {
            if (errorHandler == null) {
                throw e;
            }
            Object recovered = errorHandler.handle(owner,
                    new ParseFailure(e, fieldId, BitUtils.typeOf(CellAnchor.class), rawString));
            // The handler may return an IsoDuration or a CellAnchor; unwrapResult accepts both.
            unwrapResult(recovered).copyTo(calendar);
        }
        return calendar;
    }

    public static Coordinate readArray(Object owner, String fieldId, String rawString, ErrorHandler errorHandler) {
        Coordinate array = new Coordinate();
        // Empty input returns the new Coordinate without calling the parser or the handler.
        if (StringUtils.areEqual(rawString, StringUtils.EMPTY)) {
            return array;
        }
        try {
            ArgumentReader.parseWithEvaluationLimit(rawString).copyTo(array);
        } catch (RuntimeException e) {
            if (errorHandler == null) {
                throw e;
            }
            Object recovered = errorHandler.handle(owner,
                    new ParseFailure(e, fieldId, BitUtils.typeOf(Coordinate.class), rawString));
            BitUtils.cast(recovered, Coordinate.class).copyTo(array);
        }
        return array;
    }

    public static Geometry readTimeSpanField(Object owner, String fieldId, String rawString, ErrorHandler errorHandler) {
        Geometry span = new Geometry();
        try {
            Geometry[] spans = {span};
            // span goes in through the one-element array; on failure, the fallback replaces it
            // with the result of parseValue.
            boolean parsed = ArgumentReader.tryParseNumber(rawString, spans);
            span = spans[0];
            if (!parsed) {
                // The null check guards only the replacement, so a null string still reaches
                // parseValue.
                if (rawString != null) {
                    rawString = StringUtils.replace(rawString,
                            StringDecoder.decode(new byte[]{12}),
                            StringDecoder.decode(new byte[]{14}));
                }
                span = ArgumentReader.parseValue(rawString);
            }
        } catch (RuntimeException e) {
            if (errorHandler == null) {
                throw e;
            }
            Object recovered = errorHandler.handle(owner,
                    new ParseFailure(e, fieldId, BitUtils.typeOf(Geometry.class), rawString));
            // The recovered Geometry goes into whichever span object is current once the failed
            // step has run.
            BitUtils.cast(recovered, Geometry.class).copyTo(span);
        }
        return span;
    }

    public static double readDoubleField(Object owner, String fieldId, String rawString, ErrorHandler errorHandler) {
        // Empty input gives 0.0 without parsing or consulting the handler.
        if (StringUtils.areEqual(rawString, StringUtils.EMPTY)) {
            return 0.0;
        }
        double value = 0.0;
        try {
            double[] values = {value};
            boolean parsed = ArgumentReader.tryParseDouble(rawString, values);
            value = values[0];
            if (!parsed) {
                if (rawString != null) {
                    rawString = StringUtils.replace(rawString,
                            StringDecoder.decode(new byte[]{12}),
                            StringDecoder.decode(new byte[]{14}));
                }
                value = ArgumentReader.parseDouble(rawString);
            }
        } catch (RuntimeException e) {
            if (errorHandler == null) {
                throw e;
            }
            Object recovered = errorHandler.handle(owner,
                    new ParseFailure(e, fieldId, BitUtils.typeOf(double.class), rawString));
            // The handler's object must be castable to double, and its doubleValue becomes the
            // result.
            value = BitUtils.cast(recovered, double.class).doubleValue();
        }
        return value;
    }

    /**
     * An IsoDuration contributes its amount, and any other object is cast directly to CellAnchor.
     */
    private static CellAnchor unwrapResult(Object result) {
        if (BitUtils.isInstance(result, IsoDuration.class)) {
            return BitUtils.cast(result, IsoDuration.class).getAmount();
        }
        return BitUtils.cast(result, CellAnchor.class);
    }
}
