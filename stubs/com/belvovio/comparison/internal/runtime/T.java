// Stand-in for the engine runtime's double helpers (as .NET's Double).
package com.belvovio.comparison.internal.runtime;

public final class T {
    private T() {
    }

    /** Whether the two values are equal. */
    public static boolean X(double first, double second) {
        return Double.compare(first, second) == 0;
    }
}
