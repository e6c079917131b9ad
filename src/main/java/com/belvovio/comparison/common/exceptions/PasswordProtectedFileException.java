package com.belvovio.comparison.common.exceptions;

/**
 *
 * The exception thrown when file is password protected and password was not specified
 *
 */
public class PasswordProtectedFileException extends ComparisonException {
    /**
     * Used when no password was given. The two-argument form wraps a lower-level failure.
     */
    public PasswordProtectedFileException() {
        super("Password is missing");
    }

    public PasswordProtectedFileException(String message, Throwable cause) {
        super(message, cause);
    }
}
