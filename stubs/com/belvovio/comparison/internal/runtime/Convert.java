// Stand-in for the engine runtime's conversions (as .NET's Convert: ToDouble, ToInt16, ToString, ToInt32).
package com.belvovio.comparison.internal.runtime;

public final class Convert {
    private Convert() {
    }

    /** The value as a double: numbers as they are, text parsed, booleans as 1 or 0. */
    public static double fX(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 1 : 0;
        }
        return Double.parseDouble(String.valueOf(value).trim());
    }

    /** The value written in the base (2, 8, 10 or 16), negative values as their two's complement. */
    public static String ek(int value, int radix) {
        return radix == 10 ? Integer.toString(value) : Integer.toUnsignedString(value, radix);
    }

    /** The value as a short, rounded half to even (Convert.ToInt16). */
    public static short fQ(Object value) {
        return (short) Math.rint(fX(value));
    }

    /** The number as text (Convert.ToString(int)). */
    public static String bu(int value) {
        return Integer.toString(value);
    }

    /** The number written in the base (2, 8, 10 or 16), as .NET's Convert.ToInt32(text, base). */
    public static int by(String value, int radix) {
        return radix == 10 ? Integer.parseInt(value) : Integer.parseUnsignedInt(value, radix);
    }
}
