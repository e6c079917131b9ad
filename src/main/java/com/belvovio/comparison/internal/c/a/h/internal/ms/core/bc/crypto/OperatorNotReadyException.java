package com.belvovio.comparison.internal.c.a.h.internal.ms.core.bc.crypto;

/**
 * this exception is thrown when a processor, such as a verifier, signer, MAC is
 * used before it has been provided with all of its input data.
 */
public class OperatorNotReadyException
        extends RuntimeStreamException {
    /**
     * base constructor.
     *
     * @param message message accompanying this exception...
     */
    public OperatorNotReadyException(
            String message) {
        // Unchecked through RuntimeStreamException, so calling code need not declare it.
        super(message);
    }
}
