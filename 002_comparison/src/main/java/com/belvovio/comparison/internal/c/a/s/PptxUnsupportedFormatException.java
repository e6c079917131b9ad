/*
 * Leaf under PptxReadException; because its chain reaches OOXMLException and the
 * RuntimeException-based base, it is unchecked and need not be declared in throws clauses.
 */
package com.belvovio.comparison.internal.c.a.s;

@SuppressWarnings("serial")
public class PptxUnsupportedFormatException extends PptxReadException {

    public PptxUnsupportedFormatException() {
    }

    public PptxUnsupportedFormatException(String message) {
        super(message);
    }

    public PptxUnsupportedFormatException(String message, RuntimeException innerException) {
        super(message, innerException);
    }
}
