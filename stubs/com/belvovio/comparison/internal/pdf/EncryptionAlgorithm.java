package com.belvovio.comparison.internal.pdf;

/**
 * Stand-in for the PDF engine's encryption algorithms.
 */
public enum EncryptionAlgorithm {
    RC4x128(128, false);

    private final int keyLength;
    private final boolean aes;

    EncryptionAlgorithm(int keyLength, boolean aes) {
        this.keyLength = keyLength;
        this.aes = aes;
    }

    public int keyLength() {
        return keyLength;
    }

    public boolean isAes() {
        return aes;
    }
}
