package com.belvovio.comparison.internal.c.a.b.a;

/**
 * Stand-in for the engine runtime's .NET-style integer formatting.
 */
public final class as {
    private as() {
    }

    public static String toString(int value) {
        return Integer.toString(value);
    }
}
