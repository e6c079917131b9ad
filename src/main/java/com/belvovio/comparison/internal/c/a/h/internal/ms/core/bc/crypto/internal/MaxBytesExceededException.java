package com.belvovio.comparison.internal.c.a.h.internal.ms.core.bc.crypto.internal;

/**
 * this exception is thrown if a counter in a cipher reaches its maximum value
 * and we want to prevent wrap around.
 */
public class MaxBytesExceededException
        extends RuntimeCryptoException {
    /**
     * base constructor.
     */
    public MaxBytesExceededException() {
    }

    /**
     * create a MaxBytesExceeded with the given message.
     *
     * @param message the message to be carried with the exception.
     */
    public MaxBytesExceededException(
            String message) {
        // Unchecked, and thrown instead of letting the counter wrap. The no-argument form leaves
        // the message null.
        super(message);
    }
}
