package com.belvovio.comparison.elements.errors;

import com.belvovio.comparison.common.exceptions.ComparisonException;

/**
 * Thrown when the result document of a PDF comparison cannot be built.
 */
public class ProcessingException extends ComparisonException {
    public ProcessingException(Throwable cause) {
        super(cause);
    }

    public ProcessingException(String message, Throwable cause) {
        super(message, cause);
    }
}
