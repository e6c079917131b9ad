/*
 * Exception for cell range failures, created bare or with a message.
 */
package com.belvovio.comparison.internal.shapes;

public class CellRangeException extends ProcessingException {
    public CellRangeException() {
    }

    public CellRangeException(String aMessage) {
        super(aMessage);
    }

}
