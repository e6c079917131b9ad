// Stand-in for the imaging engine's .NET-style integer formatting
// (internal.vendor.graphics.imaging.internal.format.IntFormatter), which stands nowhere in the tree:
// the standard formats "x"/"X" (hexadecimal of the 32 bits, lower or upper case) and "d"/"D"
// (decimal), each with an optional minimum number of digits, e.g. "x8".
package com.belvovio.comparison.internal.vendor.graphics.imaging.internal.format;

import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.globalization.CultureInfo;

import java.util.Locale;

public final class IntFormatter {
    private IntFormatter() {
    }

    public static String format(String format, int value, CultureInfo culture) {
        char kind = format == null || format.isEmpty() ? 'd' : format.charAt(0);
        int digits = format != null && format.length() > 1 ? Integer.parseInt(format.substring(1)) : 0;
        boolean hex = kind == 'x' || kind == 'X';
        if (!hex && kind != 'd' && kind != 'D') {
            throw new IllegalArgumentException("Format specifier was invalid: " + format);
        }
        String text = hex ? Integer.toHexString(value) : Long.toString(Math.abs((long) value));
        if (kind == 'X') {
            text = text.toUpperCase(Locale.ROOT);
        }
        StringBuilder result = new StringBuilder(text);
        while (result.length() < digits) {
            result.insert(0, '0');
        }
        return !hex && value < 0 ? "-" + result : result.toString();
    }
}
