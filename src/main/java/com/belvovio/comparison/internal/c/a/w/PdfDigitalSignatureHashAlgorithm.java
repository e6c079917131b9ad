package com.belvovio.comparison.internal.c.a.w;

/**
 * Hash algorithm which is used to sign a PDF document.
 */
public final class PdfDigitalSignatureHashAlgorithm {

    /**
     * Dummy constructor, meant to prevent instantiation of this type.
     */
    private PdfDigitalSignatureHashAlgorithm() {
    }

}
