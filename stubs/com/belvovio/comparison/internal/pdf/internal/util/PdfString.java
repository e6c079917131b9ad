package com.belvovio.comparison.internal.pdf.internal.util;

/**
 * Stand-in for the PDF engine's number helper, which stands nowhere in the tree: almostEqual
 * tells two numbers equal within a tolerance.
 */
public final class PdfString {
    private PdfString() {
    }

    public static boolean almostEqual(double a, double b, double tolerance) {
        return Math.abs(a - b) <= tolerance;
    }
}
