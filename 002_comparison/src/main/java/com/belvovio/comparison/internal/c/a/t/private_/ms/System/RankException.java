package com.belvovio.comparison.internal.c.a.t.private_.ms.System;

/**
 * The exception that is thrown when an array with the wrong number of
 * dimensions is passed to a method.
 */
public class RankException extends SystemException {

    /**
     * Creates a new instance of the RankException class with default
     * properties.
     */
    public RankException() {
        // Goes through SystemException, which sets the shared error code once the message is
        // stored.
        super("Attempted to operate on an array with the incorrect number of dimensions.");
    }

    /**
     * Creates a new instance of the RankException class with a specified error
     * message.
     *
     * @param message The error message that explains the reason why the
     * exception occured.
     */
    public RankException(String message) {
        super(message);
    }
}
