package com.belvovio.comparison.internal.c.a.w;

/**
 * Pre-defined values of PdfSaveOptions.PageMode property.
 */
public final class PdfPageMode {

    /**
     * Dummy constructor, meant to prevent instantiation of this type.
     */
    private PdfPageMode() {
    }
}
