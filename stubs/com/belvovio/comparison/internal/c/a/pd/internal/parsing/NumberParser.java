package com.belvovio.comparison.internal.c.a.pd.internal.parsing;

import com.belvovio.comparison.internal.c.a.pd.internal.globalization.InvariantCulture;

/**
 * Stand-in for the PDF engine's number parser, which stands nowhere in the tree: numbers in the
 * locale-independent form that DoubleFormatter writes.
 */
public final class NumberParser {
    private NumberParser() {
    }

    public static double parseDouble(String value) {
        return Double.parseDouble(value.trim());
    }

    public static double parseDouble(String value, InvariantCulture culture) {
        return parseDouble(value);
    }

    public static float parseFloat(String value, InvariantCulture culture) {
        return Float.parseFloat(value.trim());
    }
}
