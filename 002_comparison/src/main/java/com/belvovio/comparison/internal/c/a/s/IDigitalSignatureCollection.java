package com.belvovio.comparison.internal.c.a.s;

/**
 * Represents a digital signatures collection.
 */
public interface IDigitalSignatureCollection
        extends IGenericCollection<IDigitalSignature> {
    /**
     * Adds a signature to the collection.
     *
     * @param digitalSignature
     * The digital signature.
     */
    void add(IDigitalSignature digitalSignature);
}
