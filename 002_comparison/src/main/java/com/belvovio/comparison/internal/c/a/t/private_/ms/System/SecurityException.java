package com.belvovio.comparison.internal.c.a.t.private_.ms.System;

/**
 * The exception that is thrown when a security error is detect.
 */
public class SecurityException extends SystemException {

    /**
     * Creates a new instance of the SecurityException class.
     */
    public SecurityException() {
        // Within this package the simple name SecurityException resolves to this class, not
        // java.lang.SecurityException.
        super("Security error.");
    }

    /**
     * Creates a new instance of the SecurityException class with a specified
     * error message.
     *
     * @param message A string that describes the error.
     */
    public SecurityException(String message) {
        super(message);
    }
}
