/*
 * Parent of the Cell exceptions, some of which add an optional reference; itself stateless,
 * relaying message and RuntimeException cause to PptxException.
 */
package com.belvovio.comparison.internal.c.a.s;

@SuppressWarnings("serial")
public class PptxEditException extends PptxException {

    public PptxEditException() {
    }

    public PptxEditException(String message) {
        super(message);
    }

    public PptxEditException(String message, RuntimeException innerException) {
        super(message, innerException);
    }
}
