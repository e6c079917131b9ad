/*
 * Passes fixed PKCS#1 signature details to SignatureInfoBase and adds nothing beyond the
 * constructor.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.pkcs;

import com.belvovio.comparison.internal.bundled.engine.pd.DigestHashAlgorithm;
import com.belvovio.comparison.internal.bundled.engine.pd.SignatureFormat;
import com.belvovio.comparison.internal.bundled.engine.pd.internal.signatures.SignatureInfoBase;

/**
 * Implements the signature info for the PKCS1.
 */
public class Pkcs1SignatureInfo extends SignatureInfoBase {
    /**
     * Initializes a new instance of the Pkcs1SignatureInfo class.
     * 
     * @param certificateRequirement The signature certificate requirement.
     * @param defaultDigestAlgorithm The default digest algorithm.
     * @param keyLength The key length.
     */
    public Pkcs1SignatureInfo(SignatureFormat certificateRequirement,
            DigestHashAlgorithm defaultDigestAlgorithm,
            int keyLength) {
        // The third argument is the constant 2 for every instance; only the format, digest and key
        // length come from the caller.
        super(certificateRequirement,
            defaultDigestAlgorithm, 2, keyLength);
    }
}
