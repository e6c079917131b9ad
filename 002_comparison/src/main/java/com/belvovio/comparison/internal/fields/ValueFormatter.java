/*
 * Helpers for turning time spans and numbers into display values, and for simple passes over
 * lists. CellAnchor spans are formatted as total hours, minutes and seconds, are compared and
 * scaled through their total minutes, and are multiplied into Geometry values in a chosen unit.
 * nearlyEqual gives the fixed absolute tolerance that formatValue and percentOf share. Each
 * generic helper walks an Iterable once, in iteration order.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.core.common.fields.runtime.collections.ObjectList;
import com.belvovio.comparison.internal.core.common.fields.runtime.system.CellAnchor;
import com.belvovio.comparison.internal.core.common.fields.runtime.system.DecoderFactory;
import com.belvovio.comparison.internal.core.common.fields.runtime.system.Geometry;
import com.belvovio.comparison.internal.core.common.fields.runtime.system.LongMath;
import com.belvovio.comparison.internal.core.common.fields.runtime.system.StringUtils;
import com.belvovio.comparison.internal.core.common.fields.runtime.util.BitUtils;
import java.util.logging.Logger;

class ValueFormatter {
    private ValueFormatter() {}

    private static final Logger logger = Logger.getLogger(ValueFormatter.class.getName());

    static String formatTimeSpan(CellAnchor amount) {
        // Days are folded into hours, so 1 day 3 hours gives 27; minutes and seconds are passed
        // unchanged.
        int totalHours = amount.getDays() * 24 + amount.getHours();
        return StringUtils.format(StringDecoder.decode(new byte[] {}), new Object[] {
            BitUtils.box(Integer.valueOf(totalHours)), BitUtils.box(Integer.valueOf(amount.getMinutes())),
            BitUtils.box(Integer.valueOf(amount.getSeconds())) });
    }

    static String formatNumericString(String text) {
        double value = DecoderFactory.getInt64BitsAsDouble2(text);
        int rounded = BitUtils.toInt(Double.valueOf(value), 14);
        // The int from BitUtils.toInt goes in as the middle CellAnchor argument, with 0 for the
        // other two.
        return formatTimeSpan(new CellAnchor(0, rounded, 0).copy());
    }

    static String formatValue(Object output) {

        if (output instanceof Double) {
            Double outVal = (Double) output;

            // If the fraction is within 1.0E-07 of zero, the value prints as a whole number: 3.0
            // gives "3", while 2.5 and -2.5 (fraction -0.5 after truncation toward zero) keep
            // toString.
            if (ValueFormatter.nearlyEqual(outVal.doubleValue() - outVal.intValue(), 0.0D)) {
                return String.valueOf(outVal.intValue());
            } else {
                return outVal.toString();
            }

        } else {
            // A null output throws NullPointerException here.
            return output.toString();
        }
    }

    static boolean nearlyEqual(double finding, double threshold) {
        // The tolerance is absolute rather than relative, so large values are held to the same
        // 1.0E-07 margin as small ones.
        return LongMath.abs(finding - threshold) <= 1.0E-07;
    }

    static int percentOf(double numerator, double denominator) {
        // A near-zero denominator returns 0 rather than dividing, which would give an infinite or
        // NaN ratio.
        if (nearlyEqual(denominator, 0.0)) {
            return 0;
        } else {
            // The result is floored, not rounded: 1 of 3 gives 33.33, stored as 33, and 2 of 3
            // gives 66.
            double answer = LongMath.floor((numerator / denominator) * 100.0);
            return BitUtils.toInt(Double.valueOf(answer), 14);
        }
    }

    static int percentageBetween(RectangleValue startPdf, RectangleValue endPdf) {
        double numerator = startPdf.getAmount().getTotalMinutes();
        double denominator = endPdf.getAmount().getTotalMinutes();
        return percentOf(numerator, denominator);
    }

    static int percentageOfSpan(CellAnchor num, CellAnchor denom) {
        return percentOf(num.getTotalMinutes(), denom.getTotalMinutes());
    }

    static CellAnchor scaleSpan(RectangleValue start, int percent) {
        // For example, 90 minutes at 50 percent gives 45.0, which is rounded to 45 minutes.
        return CellAnchor.fromMinutes(LongMath.round((start.getAmount().getTotalMinutes() * percent) / 100.0));
    }

    static Geometry scaleValue(Geometry in, int factor) {

        // Multiplies before dividing by 100: 250 at factor 40 gives 10000, then 100.
        Geometry adjust0 = Geometry.multiply(in,
                BitUtils.toGeometry(Integer.valueOf(factor), 9));
        Geometry result = Geometry.divide(adjust0,
                BitUtils.toGeometry(Integer.valueOf(100), 9));
        return result;
    }

    static Geometry resolveSpan(RectangleValue source, Geometry target, int operation) {
        return interpolateSpan(source.getAmount().copy(), target.copy(), operation);
    }

    static Geometry interpolateSpan(CellAnchor span, Geometry value, int retStyle) {
        
        // A zero span returns 0 for any value, before a unit is chosen.
        if (CellAnchor.areEqual(span, CellAnchor.ZERO)) {
            return BitUtils.toGeometry(Integer.valueOf(0), 9);
        } else {
            Geometry result = new Geometry();
            // Style 0 multiplies by total minutes, style 2 by total days and any other style by
            // total hours. For example, value 10 with a 90-minute span and style 1 gives 10 × 1.5
            // = 15, rounded to two places.
            switch (retStyle) {
                case 0: {
                    Geometry r1 = Geometry.multiply(value, Geometry.fromDouble(span.getTotalMinutes()));
                    r1.copyTo(result);
                    break;
                }
                case 2: {
                    Geometry r1 = Geometry.multiply(value, Geometry.fromDouble(span.getTotalDays()));
                    r1.copyTo(result);
                    break;
                }
                default: {
                    Geometry r1 = Geometry.multiply(value, Geometry.fromDouble(span.getTotalHours()));
                    r1.copyTo(result);
                    break;
                }
            }
            return LongMath.roundPlaces(result.copy(), 2);
        }
    }

    // Runs the algorithm on every item from the given start index on.
    static <T> void processEach(Iterable<T> snippets, ItemAlgorithm<T> algorithms, int start) {
        // index counts every item, skipped ones included, so start is a position in the iteration,
        // and each hook receives that position.
        int index = 0;

        for (T variant : snippets) {
            if (index >= start) {
                // The three hooks run in this order on one item before the next item is taken.
                algorithms.preAlg(variant, index);
                algorithms.alg(variant, index);
                algorithms.postAlg(variant, index);
            }
            index++;
        }
    }

    static <T> ObjectList<T> filterList(Iterable<T> n, Predicate<T> isMatch) {

        ObjectList<T> result = new ObjectList<T>();
        // A null source gives an empty list rather than an exception; matches keep their iteration
        // order.
        if (n == null) {
            return result;
        } else {

            for (T f : n) {
                if (isMatch.check(f)) {
                    result.add(f);
                }
            }
            return result;
        }
    }

    /**
     * The predicate is raw, so elements are passed as Object and the first match is cast to T
     * unchecked. A null source and no match both return BitUtils.defaultOf(cls).
     */
    static <T> T findFirst(Iterable<T> objects, Predicate isMatch, Class<T> cls) {

        if (objects == null) {
            return (T) BitUtils.defaultOf(cls);
        } else {
            for (Object o : objects) {
                if (isMatch.check(o)) {
                    return (T) o;
                }
            }
            return (T) BitUtils.defaultOf(cls);
        }
    }
}
