package com.belvovio.comparison.internal.c.a.w;

/**
 * Pre-defined PDF compliance values.
 */
public final class PdfCompliance {

    /**
     * Dummy constructor, meant to prevent instantiation of this type.
     */
    private PdfCompliance() {
    }

}
