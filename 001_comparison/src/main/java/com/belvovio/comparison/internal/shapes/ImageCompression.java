/*
 * Declares the compression types as Integer-typed codes: Default is 0 and None is 1, then CCITT3,
 * CCITT4, LZW and RLE take 2 through 5.
 */
package com.belvovio.comparison.internal.shapes;

/// <summary>
/// Specifies the TIFF compression types.
/// </summary>
public final class ImageCompression extends com.belvovio.comparison.internal.core.api.shapes.runtime.lang.EnumBase
{
    private ImageCompression()
    {
    }

    static
    {
        register(new com.belvovio.comparison.internal.core.api.shapes.runtime.lang.EnumBase.Entry(ImageCompression.class, Integer.class){{add("Default", 0L);add("None", 1L);add("CCITT3", 2L);add("CCITT4", 3L);add("LZW", 4L);add("RLE", 5L);}});
    }
}
