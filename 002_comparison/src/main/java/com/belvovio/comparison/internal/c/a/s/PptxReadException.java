/*
 * Intermediate read-failure type over the Pptx corrupt-file and unsupported-format exceptions; it
 * holds no state and its constructors forward message and cause unchanged.
 */
package com.belvovio.comparison.internal.c.a.s;

@SuppressWarnings("serial")
public class PptxReadException extends PptxException {

    public PptxReadException() {
    }

    public PptxReadException(String message) {
        super(message);
    }

    public PptxReadException(String message, RuntimeException innerException) {
        super(message, innerException);
    }
}
