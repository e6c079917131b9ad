/*
 * Wraps a message and its cause into a new PdfException without throwing it.
 */
package com.belvovio.comparison.internal.c.a.pd.exceptions;

public class InternalHelper {
    public static PdfException newPdfException(String message, Throwable innerException) {
        return new PdfException(message, innerException);
    }
}
