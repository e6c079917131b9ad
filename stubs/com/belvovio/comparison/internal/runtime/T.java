// Stand-in for the engine runtime's double helpers (as .NET's Double).
package com.belvovio.comparison.internal.runtime;

public final class T {
    private T() {
    }

    /** Whether the two values are equal. */
    public static boolean X(double first, double second) {
        return Double.compare(first, second) == 0;
    }

    /** Whether the value is not a number (double.IsNaN). */
    public static boolean hw(double value) {
        return Double.isNaN(value);
    }

    /** The value as text, without exponent or trailing zeros; the culture is not used. */
    public static String a(double value, com.belvovio.comparison.internal.c.a.b.a.f.Culture culture) {
        return Double.isFinite(value) ? java.math.BigDecimal.valueOf(value).stripTrailingZeros().toPlainString() : Double.toString(value);
    }

    /** Parses the text as a number into result[0] (double.TryParse); false when it is no number. */
    public static boolean c(String text, double[] result) {
        try {
            result[0] = Double.parseDouble(text.trim());
            return true;
        } catch (NumberFormatException | NullPointerException e) {
            return false;
        }
    }
}
