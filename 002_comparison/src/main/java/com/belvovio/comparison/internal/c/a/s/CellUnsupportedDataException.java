/*
 * PptxEditException subtype with no extra state; constructors forward an optional message and
 * RuntimeException cause, and the no-argument form leaves the message to the parent.
 */
package com.belvovio.comparison.internal.c.a.s;

@SuppressWarnings("serial")
public class CellUnsupportedDataException extends PptxEditException {

    public CellUnsupportedDataException() {
    }

    public CellUnsupportedDataException(String message) {
        super(message);
    }

    public CellUnsupportedDataException(String message, RuntimeException innerException) {
        super(message, innerException);
    }
}
