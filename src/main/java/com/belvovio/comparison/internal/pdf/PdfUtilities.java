package com.belvovio.comparison.internal.pdf;

/**
 * Final with a private constructor, so it can be neither subclassed nor instantiated.
 */
public final class PdfUtilities
{
    /**
     * Not used, this class cannot be instantiated.
     * 
     */
    private PdfUtilities()
    {
    }

}
