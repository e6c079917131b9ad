package com.belvovio.comparison.internal.c.a.h.internal.ms.core.bc.crypto;

/**
 * this exception is thrown when the Update method of a processor, such as a
 * verifier, signer or MAC is called when its result method has already been
 * called but before a Reset.
 */
public class UpdateException
        extends RuntimeStreamException {
    /**
     * base constructor.
     *
     * @param message message accompanying this exception...
     */
    public UpdateException(
            String message) {
        // Unchecked; it signals a call-order mistake rather than bad input data.
        super(message);
    }

    /**
     * Cause form, for wrapping an underlying failure.
     */
    public UpdateException(String s, Throwable e) {
        super(s, e);
    }
}
