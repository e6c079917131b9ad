// Stand-in for the engine runtime's integer helpers (as .NET's Int32).
package com.belvovio.comparison.internal.runtime;

public final class Int32Helper {
    private Int32Helper() {
    }

    public static String toString(int value) {
        return Integer.toString(value);
    }

    public static boolean equals(int first, int second) {
        return first == second;
    }
}
