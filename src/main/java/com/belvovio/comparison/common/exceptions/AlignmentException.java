/*
 * Signals a failure while aligning documents, with a default message or a caller-supplied one.
 */
package com.belvovio.comparison.common.exceptions;

public class AlignmentException extends ComparisonException {

    public AlignmentException() {
        super("Error occurred while aligning documents");
    }

    public AlignmentException(String message) {
        super(message);
    }
}
