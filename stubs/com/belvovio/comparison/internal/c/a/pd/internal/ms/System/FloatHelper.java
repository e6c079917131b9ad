package com.belvovio.comparison.internal.c.a.pd.internal.ms.System;

import com.belvovio.comparison.internal.c.a.pd.internal.globalization.InvariantCulture;

/**
 * Stand-in for the PDF engine's text of a float, which stands nowhere in the tree: its shortest
 * digits, as DoubleFormatter writes them (0.1f gives "0.1").
 */
public final class FloatHelper {
    private FloatHelper() {
    }

    public static String format(float value, InvariantCulture culture) {
        return DoubleFormatter.format(Double.parseDouble(Float.toString(value)));
    }
}
