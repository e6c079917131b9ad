package com.belvovio.comparison.internal.c.a.w;

/**
 * Pre-defined values of PdfSaveOptions.ImageColorSpaceExportMode property.
 */
public final class PdfImageColorSpaceExportMode {

    /**
     * Dummy constructor, meant to prevent instantiation of this type.
     */
    private PdfImageColorSpaceExportMode() {
    }
}
