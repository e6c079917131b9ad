package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Security.Cryptography.Pkcs;

/**
 * Identifies a signer by a SubjectIdentifierType value and its data.
 */

public final class SubjectIdentifier {

    /**
     * SignedCms stores 1 with an X509IssuerSerial, or 2 with an uppercase hex key identifier
     * string.
     */
    private int type;
    private Object value;

    public SubjectIdentifier(int type, Object value) {
        this.type = type;
        this.value = value;
    }
}
