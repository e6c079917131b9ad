/*
 * Abstract base that fixes an algorithm's type code, cryptographic standard and digest hash at
 * construction in public final fields, and keeps a separately settable description. describe
 * builds a labelled text from the three fixed fields, and toString renders that text, so a
 * subclass can append to the returned builder first.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.crypto;

import com.belvovio.comparison.internal.pdf.CryptographicStandard;
import com.belvovio.comparison.internal.pdf.EncryptionKey;
import com.belvovio.comparison.internal.c.a.pd.internal.text.TextBuilder;

/// <summary>
/// Provides a base class for a digest-algorithm.
/// </summary>
public abstract class CryptoAlgorithm {
    public final int algorithmType;
    public final CryptographicStandard cryptoStandard;
    public final EncryptionKey digestAlgorithm;
    /**
     * Free-form text kept apart from the fixed fields; neither describe nor toString includes it.
     */
    private String description;

    public final String getDescription() {
        return description;
    }

    public final void setDescription(String value) {
        description = value;
    }

    protected CryptoAlgorithm(final CryptographicStandard cryptoStandard, final EncryptionKey hashAlgorithm, final int algorithmType) {
        this.cryptoStandard = cryptoStandard;
        digestAlgorithm = hashAlgorithm;
        this.algorithmType = algorithmType;
    }

    /**
     * Produces three "label: value" lines, each of the first two ending in a comma and line break,
     * for example "Algorithm type: 2," then the standard line, then the digest line with no
     * trailing separator.
     */
    protected TextBuilder describe() {
        return new TextBuilder()
                .append("Algorithm type").append(":").append(" ")
                .appendInt(algorithmType).append(',').appendLine()
                .append("Cryptographic standard").append(":").append(" ")
                .append(cryptoStandard).append(',').appendLine()
                .append("Digest hash algorithm").append(":").append(" ")
                .append(digestAlgorithm);
    }

    @Override
    public String toString() {
        return describe().toString();
    }
}
