/*
 * Pairs a hash function with its OID and name; SignatureHelper reads oid to configure signature
 * algorithms, and computeHash just delegates to the wrapped function.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.pkcs;

import com.belvovio.comparison.internal.pdf.EncryptionKey;
import com.belvovio.comparison.internal.c.a.pd.internal.crypto.HashAlgorithms;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Security.Cryptography.HashFunction;

public final class DigestInfo {
    final String oid;
    final String hashName;

    public final HashFunction hashFunction;

    final EncryptionKey hashAlgorithm;

    public DigestInfo(HashFunction hashFunction, String oid, String hashName) {
        this.oid = oid;
        this.hashName = hashName;
        this.hashFunction = hashFunction;
        // The enum value is found by passing hashName to HashAlgorithms.hashFromOid.
        this.hashAlgorithm = HashAlgorithms.hashFromOid(hashName);
    }

    final byte[] computeHash(byte[] content) {
        return this.hashFunction.computeHash(content);
    }
}
