package com.belvovio.comparison.internal.c.a.pd.internal.apstopdf;

/**
 * Stand-in for the PDF engine's number comparison, which stands nowhere in the tree: areEqual
 * tells two numbers equal when they differ by less than a billionth.
 */
public final class DateFormatter {
    private DateFormatter() {
    }

    public static boolean areEqual(double a, double b) {
        return Math.abs(a - b) < 1e-9;
    }
}
