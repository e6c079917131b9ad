package com.belvovio.comparison.internal.pdf.internal.ms.System;

/**
 * Stand-in for the PDF engine's error for XMP metadata it cannot handle while rendering a page.
 */
public class XmpNotSupportedException extends RuntimeException {
    public XmpNotSupportedException(String message) {
        super(message);
    }
}
