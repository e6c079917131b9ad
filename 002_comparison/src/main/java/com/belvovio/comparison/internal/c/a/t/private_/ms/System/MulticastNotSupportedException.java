package com.belvovio.comparison.internal.c.a.t.private_.ms.System;

/**
 * The exception that is thrown when an operation cannot be performed with the
 * specified delegates.
 */
public final class MulticastNotSupportedException extends SystemException {
    /**
     * The class is final. This default message is fixed, and any other text must come through the
     * second constructor.
     */
    public MulticastNotSupportedException() {
        super("This operation cannot be performed with the specified delagates.");
    }

    /**
     * Creates a new instance of the MulticastNotSupportedException class with
     * a specified error message.
     *
     * @param message The message that indicates the nature of this exception.
     */
    public MulticastNotSupportedException(String message) {
        super(message);
    }
}
