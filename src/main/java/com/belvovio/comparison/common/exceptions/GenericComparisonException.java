/*
 * Builds its ComparisonException either from a plain message or by wrapping another throwable as
 * the cause.
 */
package com.belvovio.comparison.common.exceptions;

/**
 * General-purpose comparison exception.
 */
public class GenericComparisonException extends ComparisonException {

    public GenericComparisonException(String message) {
        super(message);
    }

    public GenericComparisonException(Throwable cause) {
        super(cause);
    }
}
