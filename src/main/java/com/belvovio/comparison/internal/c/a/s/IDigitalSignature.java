package com.belvovio.comparison.internal.c.a.s;

/**
 * Represents a digital signature of a document.
 */
public interface IDigitalSignature {
    /**
     * Gets the comments of signature.
     *
     * @return
     */
    String getComments();
}
