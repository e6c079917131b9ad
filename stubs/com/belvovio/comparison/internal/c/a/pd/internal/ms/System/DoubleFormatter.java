package com.belvovio.comparison.internal.c.a.pd.internal.ms.System;

import com.belvovio.comparison.internal.c.a.pd.internal.globalization.InvariantCulture;

import java.math.BigDecimal;

/**
 * Stand-in for the PDF engine's number text, which stands nowhere in the tree: the shortest
 * digits that read back as the same number, without exponent or trailing zeros (1.0 gives "1",
 * 0.25 gives "0.25").
 */
public final class DoubleFormatter {
    private DoubleFormatter() {
    }

    public static String format(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return Double.toString(value);
        }
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    public static String format(double value, InvariantCulture culture) {
        return format(value);
    }
}
