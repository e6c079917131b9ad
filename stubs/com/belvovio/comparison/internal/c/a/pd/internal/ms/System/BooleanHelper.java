package com.belvovio.comparison.internal.c.a.pd.internal.ms.System;

/**
 * Stand-in for the PDF engine's text of a boolean, which stands nowhere in the tree: "True" or
 * "False", which Convert.toBoolean reads back.
 */
public final class BooleanHelper {
    private BooleanHelper() {
    }

    public static String format(boolean value) {
        return value ? "True" : "False";
    }
}
