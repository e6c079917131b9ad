/*
 * Static helpers that write model values as CSS-like text: a color as "#" plus alpha, red, green
 * and blue in two hex digits each, numeric alignment codes as alignment names, lengths followed by
 * a unit, and list number styles as format names. It also has name checks for the decimal and
 * bullet list styles.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.ClockSource;
import com.belvovio.comparison.internal.crypto.internal.KeywordTable;
import com.belvovio.comparison.internal.crypto.internal.NumberFormatter2;
import com.belvovio.comparison.internal.crypto.internal.StringChecks;
import com.belvovio.comparison.internal.formatting.StringFormatter;

final class CssValueFormatter
{
    /**
     * Lookup table whose positions 1 and 2 map bullet text to Circle and Square in
     * toListNumberFormat; every other position gives Disc.
     */
    private static final KeywordTable bulletSymbols;
    
    static String toHexColor(final ClockSource clockSource) {
        return StringFormatter.format("#{0:x2}{1:x2}{2:x2}{3:x2}", clockSource.getAlpha(), clockSource.getRed(), clockSource.getGreen(), clockSource.getBlue());
    }
    
    /**
     * Codes 3 and 4 both give Justify, and every code outside 1 to 4 falls back to Left.
     */
    static String toAlignment(final int n) {
        switch (n) {
            case 1: {
                return "Center";
            }
            case 2: {
                return "Right";
            }
            case 3:
            case 4: {
                return "Justify";
            }
            default: {
                return "Left";
            }
        }
    }
    
    /**
     * Values that are not positive, and NaN because the comparison fails, are written as 0; for
     * example, (-2, "pt") gives the formatted 0 followed by pt.
     */
    static String toLength(final double n, final String s) {
        return StringFormatter.format("{0}{1}", NumberFormatter2.formatNumber((n > 0.0) ? n : 0.0), s);
    }
    
    /**
     * Number styles not listed here return an empty string rather than a default name.
     */
    static String toListNumberFormat(final ChildNode childNode) {
        switch (childNode.getNumberStyle()) {
            case 255: {
                return "None";
            }
            case 0:
            case 46:
            case 48: {
                return "Decimal";
            }
            case 1: {
                return "UpperRoman";
            }
            case 2: {
                return "LowerRoman";
            }
            case 3: {
                return "UpperLatin";
            }
            case 4: {
                return "LowerLatin";
            }
            case 23: {
                switch (CssValueFormatter.bulletSymbols.indexOf(childNode.getBulletText())) {
                    default: {
                        return "Disc";
                    }
                    case 1: {
                        return "Circle";
                    }
                    case 2: {
                        return "Square";
                    }
                }
            }
            default: {
                return "";
            }
        }
    }
    
    static boolean isDecimal(final String value) {
        return StringChecks.areEqual(value, "decimal");
    }
    
    static boolean isBulletStyle(final String s) {
        return StringChecks.areEqual(s, "disc") || StringChecks.areEqual(s, "circle") || StringChecks.areEqual(s, "square");
    }
    
    static {
        bulletSymbols = new KeywordTable("\uf0b7", "o", "\uf0a7");
    }
}
