/*
 * Leaf below PptxReadException, PptxException and OOXMLException, so handlers for any of those
 * catch it; constructors just relay message and RuntimeException cause.
 */
package com.belvovio.comparison.internal.c.a.s;

@SuppressWarnings("serial")
public class PptxCorruptFileException extends PptxReadException {

    public PptxCorruptFileException() {
    }

    public PptxCorruptFileException(String message) {
        super(message);
    }

    public PptxCorruptFileException(String message, RuntimeException innerException) {
        super(message, innerException);
    }
}
