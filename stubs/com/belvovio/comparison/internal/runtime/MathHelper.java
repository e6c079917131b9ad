package com.belvovio.comparison.internal.runtime;

/**
 * Stand-in for the engine runtime's .NET-style math helper: hE is the absolute value.
 */
public final class MathHelper {
    private MathHelper() {
    }

    public static double hE(double value) {
        return Math.abs(value);
    }

    /** The smaller of two values. */
    public static int eq(int first, int second) {
        return Math.min(first, second);
    }

    /** value rounded to digits decimals; mode 1 rounds halves away from zero, else to even. */
    public static double c(double value, int digits, short mode) {
        return new java.math.BigDecimal(Double.toString(value))
                .setScale(digits, mode == 1 ? java.math.RoundingMode.HALF_UP : java.math.RoundingMode.HALF_EVEN).doubleValue();
    }

    /** The absolute value of an integer. */
    public static int aop(int value) {
        return Math.abs(value);
    }

    /** The cosine of an angle in radians. */
    public static double hJ(double angle) {
        return Math.cos(angle);
    }

    /** The sine of an angle in radians. */
    public static double hI(double angle) {
        return Math.sin(angle);
    }
}
