package com.belvovio.comparison.internal.c.a.w;

/**
 * Type enum contain pre-defined values of TextCompression property.
 */
public final class PdfTextCompression {

    /**
     * The constructor is private, so no instance of this holder type can be created.
     */
    private PdfTextCompression()
    {}

}
