package com.belvovio.comparison.internal.c.a.t.private_.ms.System;

/**
 * The exception that is thrown when a requested method or operation is not
 * implemented.
 */
public class NotImplementedException extends SystemException {

    /**
     * Creates a new instance of the NotImplementedException class.
     */
    public NotImplementedException() {
        // Unchecked like the rest of this family, because the base Exception extends
        // RuntimeException. No throws clause is needed.
        super("The method or operation is not implemented");
    }

    /**
     * Creates a new instance of the NotImplementedException class with a
     * specified error message.
     *
     * @param message The message that indicates the nature of the exception.
     */
    public NotImplementedException(String message) {
        super(message);
    }
}
