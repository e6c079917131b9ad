package com.belvovio.comparison.common.exceptions;

/**
 * The exception thrown when file have invalid password
 *
 */
public class InvalidPasswordException extends ComparisonException {
    /**
     * This has a fixed message and no cause.
     */
    public InvalidPasswordException() {
        super("Invalid password");
    }
}
