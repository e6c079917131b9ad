package com.belvovio.comparison.internal.lib.rendering.cad.options.svg;

/**
 * Raster image formats.
 */

public enum RasterFormat {
    /**
     * The joint photographic experts group (JPEG) file image format.
     */
    Jpeg,

    /**
     * The portable network graphics (PNG) file image format.
     */
    Png,

    /**
     * The bitmap (BMP) file image format.
     */

    Bmp,


    /**
     * The Graphics Interchange format (GIF) image format.
     */

    Gif,

    /**
     * The Tagged Image File format (TIFF)
     */
    Tiff,

    /**
     * Unknown raster format
     */

    Unknown
}
