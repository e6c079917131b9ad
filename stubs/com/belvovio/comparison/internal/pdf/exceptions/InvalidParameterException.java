package com.belvovio.comparison.internal.pdf.exceptions;

/**
 * Stand-in for the PDF engine's error for a wrong parameter, which stands nowhere in the tree.
 */
public class InvalidParameterException extends RuntimeException {
    public InvalidParameterException(String message) {
        super(message);
    }
}
