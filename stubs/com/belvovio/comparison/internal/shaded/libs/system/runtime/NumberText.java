package com.belvovio.comparison.internal.shaded.libs.system.runtime;

/**
 * Stand-in for the engine runtime's .NET-style number formatting: a double in invariant form,
 * without a fraction when it is whole.
 */
public final class NumberText {
    private NumberText() {
    }

    public static String toString(double value) {
        return value == Math.rint(value) && !Double.isInfinite(value) ? Long.toString((long) value) : Double.toString(value);
    }
}
