package com.belvovio.comparison.internal.c.a.w;

/**
 * Pre-defined values of PdfSaveOptions.CustomPropertiesExport property.
 */
public final class PdfCustomPropertiesExport {

    /**
     * Dummy constructor, meant to prevent instantiation of this type.
     */
    private PdfCustomPropertiesExport() {
    }

}
