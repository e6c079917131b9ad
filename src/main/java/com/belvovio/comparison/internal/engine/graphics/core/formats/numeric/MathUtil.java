/*
 * Small integer helpers for stepping counters within bounds and for summing.
 */
package com.belvovio.comparison.internal.engine.graphics.core.formats.numeric;

public class MathUtil {
    public static int decrementToZero(int value) {
        // For example, 5 gives 4, while 1, 0 and negatives give 0.
        return value > 1 ? value - 1 : 0;
    }

    public static int incrementBounded(int value, int bound) {
        // For example, (3, 5) gives 4 and (9, 5) gives 5.
        return value < bound ? value + 1 : bound;
    }

    public static double sum(int[] values) {
        int total = 0;

        for (int value : values) {
            total += value;
        }

        // The total is an int, so it wraps past Integer.MAX_VALUE before the conversion, and an
        // empty array gives 0.0.
        return (double) total;
    }
}
