package com.belvovio.comparison.internal.c.a.w;

/**
 * Enum that specifies permissions specified with the PDF encryption.
 */
public final class PdfPermissions {

    /**
     * The constructor is private, so no instance of this holder type can be created.
     */
    private PdfPermissions()
    {}

}
