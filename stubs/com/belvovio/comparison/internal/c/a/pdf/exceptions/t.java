package com.belvovio.comparison.internal.c.a.pdf.exceptions;

/**
 * Stand-in for the PDF engine's error for a damaged or unreadable document.
 */
public class t extends RuntimeException {
    public t(String message) {
        super(message);
    }
}
