/*
 * Signals a failed document conversion; both constructors share one message, and the second also
 * records the underlying cause.
 */
package com.belvovio.comparison.common.exceptions;

public class DocumentConversionException extends ComparisonException {

    public DocumentConversionException() {
        super("Error occurred while converting document.");
    }

    public DocumentConversionException(Exception e) {
        super("Error occurred while converting document.", e);
    }
}
