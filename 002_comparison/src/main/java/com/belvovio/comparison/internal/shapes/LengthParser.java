/*
 * Turns attribute strings into floats. parseLengthOr multiplies plain numbers by 1000 and reads a
 * number with a trailing "s" as is, while parseOr maps "indefinite" to positive infinity and
 * otherwise defers to ValueConverter.toFloat.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.office.shapes.net.system.BoundsChecker;
import com.belvovio.comparison.internal.core.office.shapes.net.system.StringUtil;
import com.belvovio.comparison.internal.core.office.shapes.net.system.globalization.CultureProvider;
import com.belvovio.comparison.internal.core.office.shapes.net.system.xml.ValueConverter;

class LengthParser
{
    public static float parseLength(String value) {
        return parseLengthOr(value, 1.0f);
    }
    
    public static float parseLengthOr(String value, float def) {
        if (!TypeChecks.hasText(value)) {
            return def;
        }
        // Example: "2.5s" yields 2.5 and "2.5" yields 2500; an unparsable string without the "s"
        // gives def times 1000.
        if (!StringUtil.endsWith(value, "s")) {
            return parseNumber(value, def) * 1000.0f;
        }
        return parseNumber(StringUtil.substring(value, 0, value.length() - 1), def);
    }
    
    static float parseOrNan(String value) {
        return parseOr(value, Float.NaN);
    }
    
    static float parseOr(String value, float def) {
        if (!TypeChecks.hasText(value)) {
            return def;
        }
        if ("indefinite".equals(value)) {
            return Float.POSITIVE_INFINITY;
        }
        return ValueConverter.toFloat(value);
    }
    
    private static float parseNumber(String value, float def) {
        // The one-element array is the out parameter of tryParseFloat, and the invariant culture
        // keeps the decimal separator independent of the system locale.
        final float[] val = { 0.0f };
        if (!BoundsChecker.tryParseFloat(value, 111, CultureProvider.getInvariantCulture(), val)) {
            return def;
        }
        return val[0];
    }
}
