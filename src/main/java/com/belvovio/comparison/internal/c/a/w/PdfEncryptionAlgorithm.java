package com.belvovio.comparison.internal.c.a.w;

/**
 * Pre-defined values of PDF encryption algorithms.
 */
public final class PdfEncryptionAlgorithm {

    /**
     * Dummy constructor meant to prevent creation of instances of this type.
     */
    private PdfEncryptionAlgorithm() {
    }
}
