package com.belvovio.comparison.internal.c.a.pd.internal.ms.System;

/**
 * Stand-in for the PDF engine's text of an integer, which stands nowhere in the tree.
 */
public final class IntHelper {
    private IntHelper() {
    }

    public static String format(int value) {
        return Integer.toString(value);
    }
}
