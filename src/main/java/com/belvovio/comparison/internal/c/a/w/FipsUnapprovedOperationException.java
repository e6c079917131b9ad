package com.belvovio.comparison.internal.c.a.w;

/**
 * The exception that is thrown when an unapproved operation is called.
 */
public class FipsUnapprovedOperationException extends java.lang.RuntimeException {

    /**
     * Unchecked, so callers are not forced to catch or declare it.
     */
    public FipsUnapprovedOperationException(String message) {
        super(message);
    }
}
