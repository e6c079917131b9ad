package com.belvovio.comparison.internal.c.a.t.private_.ms.System.IO;

import com.belvovio.comparison.internal.c.a.t.private_.ms.System.SystemException;

/**
 * The exception that is thrown when an I/O error occurs.
 */
public class IOException extends SystemException {

    /**
     * Creates a new instance of the IOException class with a default error
     * message.
     */
    public IOException() {
        // Unchecked, because the chain ends in RuntimeException. It is unrelated to
        // java.io.IOException, so handlers for that type miss it.
        super("I/O error occurred.");
    }

    /**
     * Creates a new instance of the IOException class with a specified error
     * message.
     *
     * @param message The message that describes the error.
     */
    public IOException(String message) {
        super(message);
    }

    /**
     * Creates a new instance of the IOException class with a specified error
     * message and a reference to the inner exception that is the cause of
     * this exception.
     *
     * @param message The error message that explains the reason for the
     * exception.
     * @param innerException The exception that is the cause of the current
     * exception.
     */
    public IOException(String message, Throwable innerException) {
        // The cause is returned by getCause and getInnerException. FileNotFoundException shows
        // only the cause's message in toString.
        super(message, innerException);
    }
}
