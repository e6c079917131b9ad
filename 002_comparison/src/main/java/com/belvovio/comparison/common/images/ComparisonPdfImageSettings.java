package com.belvovio.comparison.common.images;

import com.belvovio.comparison.internal.c.g.f.utils.common.Public;

/**
 * This class specifies additional settings for exporting comparison result in raster image formats, such as PNG, JPEG and TIFF (quality, resolution).
 * @deprecated This class was marked for deprecation.
 */
@Deprecated
public class ComparisonPdfImageSettings extends ComparisonImageSettings {
    @Public
    public ComparisonPdfImageSettings() {
        // Resolution and quality are stored as given, with no range check.
        this.setResolution(300);
        this.setQuality(100);
        // 2 is TiffCompression.Lzw. It is stored as the public enum value, not as the code
        // returned by getTiffCompressionCode.
        this.setTiffCompressionType(2);
    }

    private int resolution;

    /// Specifies the expected resolution.
    /// The default value is 300.
    @Public
    public int getResolution() {
        return resolution;
    }

    @Public
    public void setResolution(int value) {
        resolution = value;
    }

    private int quality;

    /// The default value is 100.
    @Public
    public int getQuality() {
        return quality;
    }

    @Public
    public void setQuality(int value) {
        quality = value;
    }

    private int tiffCompressionType;

    ///  This value is used if a .TIFF result is expected.
    ///  The default value is <see cref="TiffCompression"/>.<b>Lzw</b>.
    @Public
    public int getTiffCompressionType() {
        return tiffCompressionType;
    }

    @Public
    public void setTiffCompressionType(int value) {
        tiffCompressionType = value;
    }

    /**
     * Translates a TiffCompression value into a different numbering: Rle 1 gives 4, Lzw 2 gives 3,
     * Ccitt3 3 gives 1. None, Ccitt4 and any unknown value give 2, so the default Lzw yields 3.
     */
    public int getTiffCompressionCode()
    {
        switch (this.getTiffCompressionType()) {
            case TiffCompression.Rle:
                return 4;
            case TiffCompression.Lzw:
                return 3;
            case TiffCompression.Ccitt3:
                return 1;
            default:
                return 2;
        }
    }
}
