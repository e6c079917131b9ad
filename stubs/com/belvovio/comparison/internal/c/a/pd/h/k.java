package com.belvovio.comparison.internal.c.a.pd.h;

/**
 * Stand-in for the PDF engine's error for a font that cannot be found.
 */
public class k extends RuntimeException {
    public k(String message) {
        super(message);
    }
}
