// Stand-in for the engine runtime's .NET-style number formatter (internal.runtimesupport.numbers.NumberFormatter),
// which stands nowhere in the tree. Formats with invariant rules: no format, "G" or "D[n]" give the
// decimal form (zero-padded to n digits), "X[n]"/"x[n]" the hexadecimal form. Limit: other .NET
// format strings give the decimal form too.
package com.belvovio.comparison.internal.runtimesupport.numbers;

import com.belvovio.comparison.internal.runtime.IFormatProvider;

public final class NumberFormatter {

    private NumberFormatter() {
    }

    public static String formatInt32(String format, int value, IFormatProvider provider) {
        if (format == null || format.isEmpty()) {
            return Integer.toString(value);
        }
        char kind = format.charAt(0);
        int digits = format.length() > 1 ? Integer.parseInt(format.substring(1)) : 0;
        if (kind == 'X' || kind == 'x') {
            String hex = Integer.toHexString(value);
            hex = kind == 'X' ? hex.toUpperCase() : hex;
            return "0".repeat(Math.max(0, digits - hex.length())) + hex;
        }
        if (kind == 'D' || kind == 'd') {
            String text = Long.toString(Math.abs((long) value));
            return (value < 0 ? "-" : "") + "0".repeat(Math.max(0, digits - text.length())) + text;
        }
        return Integer.toString(value);
    }

    public static String formatInt64(String format, long value, IFormatProvider provider) {
        if (format == null || format.isEmpty()) {
            return Long.toString(value);
        }
        char kind = format.charAt(0);
        int digits = format.length() > 1 ? Integer.parseInt(format.substring(1)) : 0;
        if (kind == 'X' || kind == 'x') {
            String hex = Long.toHexString(value);
            hex = kind == 'X' ? hex.toUpperCase() : hex;
            return "0".repeat(Math.max(0, digits - hex.length())) + hex;
        }
        if (kind == 'D' || kind == 'd') {
            String text = value == Long.MIN_VALUE ? "9223372036854775808" : Long.toString(Math.abs(value));
            return (value < 0 ? "-" : "") + "0".repeat(Math.max(0, digits - text.length())) + text;
        }
        return Long.toString(value);
    }
}
