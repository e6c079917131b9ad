/*
 * Converts measure strings and numbers between fractions and an internal form scaled by 100000,
 * and adds two fixed-ratio helpers. Strings that match the percent pattern are read as percentages
 * divided by 100 and mark the options as percent. Other strings are parsed leniently and divided
 * by 100000. format reverses either path, and toInternal and fromInternal apply the bare scale.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.DoubleUtils;
import com.belvovio.comparison.internal.crypto.internal.NumberFormatter2;
import com.belvovio.comparison.internal.css.RegexPattern;
import com.belvovio.comparison.internal.css.internal.RoundingUtils;
import com.belvovio.comparison.internal.crypto.internal.StringChecks;

final class MeasureConverter
{
    private static RegexPattern PERCENT_PATTERN;
    
    /**
     * Strips the trailing percent sign and divides by 100, so -12.5% becomes -0.125. Input that
     * does not match gets defaultValue.
     */
    private static double parsePercent(final String source, final double defaultValue) {
        if (!isPercent(source)) {
            return defaultValue;
        }
        final String value;
        final double percent = NumberFormatter2.parseDouble(value = source.substring(0, source.length() - "%".length()));
        return percent / 100.0;
    }
    
    private static boolean isPercent(final String s) {
        return StringChecks.isNotEmpty(s) && MeasureConverter.PERCENT_PATTERN.matches(s);
    }
    
    /**
     * 50% yields 0.5 and marks meta, a null meta is simply skipped, and 25000 yields 0.25. Text
     * whose lenient parse gives NaN yields defaultValue.
     */
    static double parseWithUnit(final String source, final double defaultValue, final MeasureOptions meta) {
        if (isPercent(source)) {
            if (meta != null) {
                meta.markPercent();
            }
            return parsePercent(source, defaultValue);
        }
        return parseNumber(source, defaultValue);
    }
    
    static double parseMeasure(final String s, final MeasureOptions measureOptions) {
        return parseWithUnit(s, 0.0, measureOptions);
    }
    
    private static String formatPercent(final double n) {
        return NumberFormatter2.formatRounded(n * 100.0) + "%";
    }
    
    /**
     * With b true, 0.5 becomes 50 rounded with a percent sign. Otherwise 0.5 becomes 50000 with no
     * decimals.
     */
    static String format(final double n, final boolean b) {
        if (b) {
            return formatPercent(n);
        }
        return NumberFormatter2.formatFixed(n * 100000.0, 0);
    }
    
    static double fromInternal(final double n) {
        return n / 100000.0;
    }
    
    private static double parseNumber(final String s, final double defaultValue) {
        final double value;
        if (!Double.isNaN(value = NumberFormatter2.parseLenient(s))) {
            return value / 100000.0;
        }
        return defaultValue;
    }
    
    static double toInternal(final double n) {
        return n * 100000.0;
    }
    
    /**
     * Multiplies by 10 and divides by 1000, a net division by 100, then rounds: 1234 gives 12.
     * fromTwips undoes the scaling but not the rounding, so 12 gives 1200.
     */
    static int toRoundedUnits(final double n) {
        return DoubleUtils.roundToInt(n * 10.0 / 1000.0);
    }
    
    static double fromTwips(final double n) {
        return n * 1000.0 / 10.0;
    }
    
    static double roundToPrecision(final double n) {
        return RoundingUtils.roundTo(n, 5, 1);
    }
    
    static {
        // The pattern needs digits before the percent sign and after any decimal point, so .5% and
        // 5.% are not treated as percentages.
        MeasureConverter.PERCENT_PATTERN = new RegexPattern("-?[0-9]+(\\.[0-9]+)?%", 0);
    }
}
