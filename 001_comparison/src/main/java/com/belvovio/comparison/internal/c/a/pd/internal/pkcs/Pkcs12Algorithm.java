package com.belvovio.comparison.internal.c.a.pd.internal.pkcs;

import com.belvovio.comparison.internal.pdf.CryptographicStandard;
import com.belvovio.comparison.internal.pdf.EncryptionKey;
import com.belvovio.comparison.internal.c.a.pd.internal.crypto.KeySizedAlgorithm;

/// <summary>
/// Represents a PKCS#12 digest-algorithm for symmetric encryption-algorithm.
/// </summary>
public class Pkcs12Algorithm extends KeySizedAlgorithm {
    /// <summary>
    /// Initializes a new instance of the <see cref="Pkcs12Algorithm"/> class using the specified cryptographic standard, symmetric encryption-algorithm key size, and hash algorithm.
    /// </summary>
    /// <param name="standard">The Cryptographic Standard (PKCS#)</param>
    /// <param name="hash">The hash algorithm for the Password-Based Key Derivation Function.</param>
    /// <param name="keySize">The symmetric encryption-algorithm key size.</param>
    public Pkcs12Algorithm(final CryptographicStandard standard, final EncryptionKey hash, final int keySize) {
        // The fixed 2 is the same for every instance of this class. Only the standard, the hash
        // and the key size vary.
        super(standard, hash, 2, keySize);
    }
}
