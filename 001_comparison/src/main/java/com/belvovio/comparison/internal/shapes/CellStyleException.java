/*
 * Exception for cell style failures, created bare, with a message, or with a message and a detail
 * string.
 */
package com.belvovio.comparison.internal.shapes;

public class CellStyleException extends ProcessingException {
    public CellStyleException() {
    }

    public CellStyleException(String aMessage) {
        super(aMessage);
    }

    private String detail;

    public CellStyleException(String aMessage, String aDetail) {
        this(aMessage);
        detail = aDetail;
    }

}
