/*
 * Decrypts password-protected data. It picks a cipher from the position of the OID in a fixed
 * list, derives the key and IV from the password, salt and iteration count with PbeKeyDerivation,
 * and decrypts the whole ciphertext as one final block. Only the first two listed OIDs lead to a
 * cipher. The other listed OIDs throw NotSupportedException, and unlisted ones throw
 * UnsupportedOperationException.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.pkcs;

import com.belvovio.comparison.internal.pdf.EncryptionKey;
import com.belvovio.comparison.internal.c.a.pd.internal.lookup.NameIndex;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.NotSupportedException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Security.Cryptography.SymmetricAlgorithm;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;

class PbeDecryptor {
    private String oid;
    private byte[] salt;
    private byte[] password;
    private int iterationCount;
    private byte[] encryptedData;

    /**
     * Order matters: createCipher switches on each OID's index in this list, so inserting or
     * reordering entries changes which cipher is chosen.
     */
    private static final NameIndex knownOids = new NameIndex(
            "1.2.840.113549.1.12.1.3",
            "1.2.840.113549.1.12.1.6",
            "1.2.840.113549.1.5.1",
            "1.2.840.113549.1.5.3",
            "1.2.840.113549.1.5.4",
            "1.2.840.113549.1.5.6",
            "1.2.840.113549.1.5.10",
            "1.2.840.113549.1.5.11",
            "1.2.840.113549.1.12.1.1",
            "1.2.840.113549.1.12.1.2",
            "1.2.840.113549.1.12.1.4",
            "1.2.840.113549.1.12.1.5"
    );

    private SymmetricAlgorithm createCipher() {
        Object oResult = null;
        String algorithm;
        int keySize;
        int ivSize = 8;

        PbeKeyDerivation derivation = new PbeKeyDerivation();
        derivation.setSalt(salt);
        derivation.setPassword(password);
        derivation.setIterationCount(iterationCount);

        // For example, "1.2.840.113549.1.12.1.3" is at index 0 and gives SHA-1 with TripleDES and
        // a 24-byte key. Index 1 gives SHA-1 with RC2 and a 5-byte key, and indices 2 to 11 throw
        // before any key is derived.
        switch (knownOids.indexOf(oid)) {
            case 0:
                derivation.setHashAlgorithm(EncryptionKey.Sha1);
                algorithm = "TripleDES";
                keySize = 24;
                break;
            case 1:
                derivation.setHashAlgorithm(EncryptionKey.Sha1);
                algorithm = "RC2";
                keySize = 5;
                break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
                throw new NotSupportedException(StringFormatter.format("Algorithm {0} is not supported", new Object[]{oid}));
            default:
                throw new UnsupportedOperationException(StringFormatter.concat(
                        new String[]{"unknown oid ", oid}));
        }

        SymmetricAlgorithm result = SymmetricAlgorithm.create(algorithm);
        result.setKey(derivation.deriveKey(keySize));
        // ivSize is fixed at 8, so this branch always runs: an 8-byte IV is derived after the key,
        // and mode 1 is set.
        if (ivSize > 0) {
            result.setIV(derivation.deriveIv(ivSize));
            // CBC
            result.setMode(1);
        }
        return result;
    }

    /**
     * Builds a fresh cipher on each call, so the key and IV are derived again every time.
     */
    public byte[] decrypt() {
        return createCipher()
                .createDecryptor()
                .transformFinalBlock(encryptedData, 0, encryptedData.length);
    }

    public PbeDecryptor(byte[] salt, String oid, byte[] password, int iterationCount, byte[] encryptedData) {
        this.salt = salt;
        this.oid = oid;
        this.password = password;
        this.iterationCount = iterationCount;
        this.encryptedData = encryptedData;
    }
}
