package com.belvovio.comparison.internal.c.a.h.internal.ms.core.bc.crypto;

/**
 * This exception is thrown if processing of plain input fails.
 */
public class PlainInputProcessingException
        extends StreamException {
    /**
     * base constructor.
     *
     * @param message message accompanying this exception...
     */
    public PlainInputProcessingException(
            String message) {
        super(message);
    }

    /**
     * create a PlainInputProcessingException with the given message, and a root
     * cause.
     *
     * @param message the message to be carried with the exception.
     * @param cause   the root cause of the exception.
     */
    public PlainInputProcessingException(String message, Throwable cause) {
        super(message, cause);
    }
}
