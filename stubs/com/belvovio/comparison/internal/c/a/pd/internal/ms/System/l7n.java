package com.belvovio.comparison.internal.c.a.pd.internal.ms.System;

/**
 * Stand-in for the PDF engine's error for a value of the wrong kind, here a color operator whose
 * operands are no RGB color.
 */
public class l7n extends RuntimeException {
    public l7n(String message) {
        super(message);
    }
}
