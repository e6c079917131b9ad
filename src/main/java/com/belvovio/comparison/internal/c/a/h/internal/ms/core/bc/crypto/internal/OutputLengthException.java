package com.belvovio.comparison.internal.c.a.h.internal.ms.core.bc.crypto.internal;

/**
 * this exception is thrown if a buffer that is meant to have output copied into
 * it turns out to be too short (or is null), or if we've been given
 * insufficient input. In general this exception will get thrown rather than an
 * ArrayIndexOutOfBounds exception.
 */
public class OutputLengthException
        extends DataLengthException {
    /**
     * base constructor.
     *
     * @param message the message to be carried with the exception.
     */
    public OutputLengthException(
            String message) {
        // Subclass of DataLengthException, so handlers already catching that type still catch this
        // one.
        super(message);
    }
}
