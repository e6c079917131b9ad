/*
 * Extends CryptoAlgorithm with the Rfc3161 standard and the constant 3. It keeps the content hash
 * algorithm beside the digest algorithm and adds it to the base description.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.pkcs;

import com.belvovio.comparison.internal.pdf.CryptographicStandard;
import com.belvovio.comparison.internal.pdf.EncryptionKey;
import com.belvovio.comparison.internal.c.a.pd.internal.crypto.CryptoAlgorithm;
import com.belvovio.comparison.internal.c.a.pd.internal.text.TextBuilder;

public class TimestampSignature extends CryptoAlgorithm {
    public EncryptionKey hashAlgorithm;

    public TimestampSignature(EncryptionKey digestAlgorithm, EncryptionKey hashAlgorithm) {
        super(CryptographicStandard.Rfc3161, digestAlgorithm, 3);
        this.hashAlgorithm = hashAlgorithm;
    }

    @Override
    protected TextBuilder describe() {
        return super.describe().append(',').newLine()
                .append("Content hash algorithm").append(":")
                .append(" ")
                .append(this.hashAlgorithm);
    }
}
