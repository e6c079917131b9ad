package com.belvovio.comparison.internal.c.a.w;

/**
 * Enum contain pre-defined values of ImageCompression property.
 */
public final class PdfImageCompression {

    /**
     * The constructor is private, so no instance of this holder type can be created.
     */
    private PdfImageCompression()
    {}

}
