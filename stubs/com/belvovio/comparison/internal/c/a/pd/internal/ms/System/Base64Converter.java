package com.belvovio.comparison.internal.c.a.pd.internal.ms.System;

/**
 * Stand-in for the PDF engine's number conversions, which stand nowhere in the tree: compare
 * orders two numbers.
 */
public final class Base64Converter {
    private Base64Converter() {
    }

    public static int compare(int a, int b) {
        return Integer.compare(a, b);
    }
}
