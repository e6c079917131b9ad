/*
 * Root of the Pptx branch under OOXMLException, with read and edit subtypes below; it only relays
 * message and RuntimeException cause.
 */
package com.belvovio.comparison.internal.c.a.s;

@SuppressWarnings("serial")
public class PptxException extends OOXMLException {

    public PptxException() {
    }

    public PptxException(String message) {
        super(message);
    }

    public PptxException(String message, RuntimeException innerException) {
        super(message, innerException);
    }
}
