package com.belvovio.comparison.internal.c.a.pd.internal.ms.System;

/**
 * Stand-in for the PDF engine's math helper (as .NET's Math), which stands nowhere in the tree.
 */
public final class NumberRounder {
    private NumberRounder() {
    }

    public static double sqrt(double value) {
        return Math.sqrt(value);
    }
}
