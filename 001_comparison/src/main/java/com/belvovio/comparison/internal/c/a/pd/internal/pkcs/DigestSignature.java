/*
 * Defines a CryptoAlgorithm subtype tied to the given cryptographic standard and digest, and
 * passes the constant 4 as its third constructor argument.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.pkcs;

import com.belvovio.comparison.internal.pdf.CryptographicStandard;
import com.belvovio.comparison.internal.pdf.EncryptionKey;
import com.belvovio.comparison.internal.c.a.pd.internal.crypto.CryptoAlgorithm;

public class DigestSignature extends CryptoAlgorithm {

    public DigestSignature(CryptographicStandard cryptoStandard, EncryptionKey digest) {
        super(cryptoStandard, digest, 4);
    }
}
