package com.belvovio.comparison.internal.c.a.pd.h;

/**
 * Stand-in for the PDF engine's error when the text of a page cannot be read.
 */
public class a extends RuntimeException {
    public a(String message) {
        super(message);
    }
}
