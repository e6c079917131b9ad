package com.belvovio.comparison.internal.c.a.w;

/**
 * Pre-defined values of PdfSaveOptions.FontEmbeddingMode property.
 */
public final class PdfFontEmbeddingMode {

    /**
     * Dummy constructor, meant to prevent instantiation of this type.
     */
    private PdfFontEmbeddingMode() {
    }
}
