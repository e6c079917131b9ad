package com.belvovio.comparison.internal.c.a.h.internal.ms.core.bc.crypto.internal;

/**
 * the foundation class for the exceptions thrown by the crypto packages.
 */
public class RuntimeCryptoException
        extends RuntimeException {
    /**
     * base constructor.
     */
    public RuntimeCryptoException() {
    }

    /**
     * create a RuntimeCryptoException with the given message.
     *
     * @param message the message to be carried with the exception.
     */
    public RuntimeCryptoException(
            String message) {
        // Unchecked root of DataLengthException and MaxBytesExceededException; the no-argument
        // form leaves the message null.
        super(message);
    }
}
