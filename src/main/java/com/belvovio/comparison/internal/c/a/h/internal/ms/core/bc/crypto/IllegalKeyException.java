package com.belvovio.comparison.internal.c.a.h.internal.ms.core.bc.crypto;

/**
 * The exception thrown when a promised key is not valid (such as a failed
 * legacy DES key)
 */
public class IllegalKeyException
        extends IllegalArgumentException {
    /**
     * Unchecked; existing IllegalArgumentException handlers also catch it.
     */
    public IllegalKeyException(String s) {
        super(s);
    }
}
