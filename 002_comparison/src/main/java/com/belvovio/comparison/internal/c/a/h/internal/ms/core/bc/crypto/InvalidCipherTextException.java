package com.belvovio.comparison.internal.c.a.h.internal.ms.core.bc.crypto;

/**
 * this exception is thrown when the cipher text being processed is not valid.
 */
public class InvalidCipherTextException
        extends StreamException {
    /**
     * base constructor.
     *
     * @param message message accompanying this exception...
     */
    public InvalidCipherTextException(
            String message) {
        // Prefer the cause-taking form when wrapping a lower-level failure, so its stack trace
        // stays attached.
        super(message);
    }

    /**
     * create a InvalidCipherTextException with the given message, and a root
     * cause.
     *
     * @param message the message to be carried with the exception.
     * @param cause   the root cause of the exception.
     */
    public InvalidCipherTextException(String message, Throwable cause) {
        // Passes the cause up to StreamException so the chain is kept.
        super(message, cause);
    }
}
