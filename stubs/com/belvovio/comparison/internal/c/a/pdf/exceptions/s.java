package com.belvovio.comparison.internal.c.a.pdf.exceptions;

/**
 * Stand-in for the PDF engine's password error: the document needs a password it was not given.
 */
public class s extends RuntimeException {
    public s(String message) {
        super(message);
    }
}
