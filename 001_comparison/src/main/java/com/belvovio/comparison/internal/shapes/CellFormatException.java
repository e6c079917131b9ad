/*
 * Exception for cell format failures, created bare, with a message, or with a message and a
 * separate detail string.
 */
package com.belvovio.comparison.internal.shapes;

public class CellFormatException extends ProcessingException {
    public CellFormatException() {
    }

    public CellFormatException(String aMessage) {
        super(aMessage);
    }

    private String detail;

    public CellFormatException(String aMessage, String aDetail) {
        this(aMessage);
        detail = aDetail;
    }

}
