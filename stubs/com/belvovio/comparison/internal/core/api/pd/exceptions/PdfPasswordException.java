package com.belvovio.comparison.internal.core.api.pd.exceptions;

/**
 * Stand-in for the PDF engine's error for a PDF document opened without its password or with a
 * wrong one.
 */
public class PdfPasswordException extends com.belvovio.comparison.internal.c.a.pdf.exceptions.s {
    public PdfPasswordException(String message) {
        super(message);
    }
}
