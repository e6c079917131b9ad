package com.belvovio.comparison.internal.core.api.pd.exceptions;

/**
 * Stand-in for the PDF engine's error for a file that is not a readable PDF document.
 */
public class InvalidPdfFileException extends com.belvovio.comparison.internal.c.a.pdf.exceptions.t {
    public InvalidPdfFileException(String message) {
        super(message);
    }
}
