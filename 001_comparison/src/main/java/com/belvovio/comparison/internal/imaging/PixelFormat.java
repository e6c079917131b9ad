/*
 * Describes a pixel layout by per-channel bit widths, total bits per pixel and a ColorModel2, with
 * one static factory per supported layout. The constructor folds the name and channel widths into
 * a description string, and equality, hashing and toString all go through that string alone. Each
 * factory call builds a new instance, so comparisons must use equals rather than identity.
 */
package com.belvovio.comparison.internal.imaging;

import com.belvovio.comparison.internal.c.a.cd.f.eb.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

public class PixelFormat {
    private final int[] channelBits;
    private final int bitsPerPixel;
    /**
     * Set once in the constructor and the sole basis of equals, hashCode and toString.
     */
    private String description;

    private final ColorModel2 colorModel;

    private PixelFormat(int[] channelBits, int bitsPerPixel, ColorModel2 colorModel, String name) {
        this.colorModel = colorModel;
        this.channelBits = channelBits;
        this.bitsPerPixel = bitsPerPixel;

        // Concatenates onto this.description before anything has been assigned to it, appending
        // the name and the used-channels label.
        description = StringUtils.concat(this.description, StringUtils.concatAll(new String[]{name, ", used channels: "}));
        // Commas go only between widths, so the description of rgb24Bpp ends in RGB24Bpp, used
        // channels: 8,8,8.
        for (int i = 0; i < this.channelBits.length; i++) {
            description = StringUtils.concat(this.description, TypeUtils.intToString(this.channelBits[i]));
            if (i < this.channelBits.length - 1) {
                description = StringUtils.concat(this.description, TypeUtils.charToString(','));
            }
        }
    }

    public static PixelFormat rgb32Bpp() {
        return new PixelFormat(new int[]{8, 8, 8, 8}, 32, ColorModel2.Bgr, "Rgb32Bpp");
    }

    public static PixelFormat cmyk() {
        return new PixelFormat(new int[]{8, 8, 8, 8}, 32, ColorModel2.Cmyk, "CMYK");
    }

    public static PixelFormat rgb24BppBgr() {
        return new PixelFormat(new int[]{8, 8, 8}, 24, ColorModel2.Bgr, "Rgb24Bpp");
    }

    public static PixelFormat rgb16Bpp555() {
        // The channel widths 5+5+5+1 add up to the 16 bits per pixel.
        return new PixelFormat(new int[]{5, 5, 5, 1}, 16, ColorModel2.Bgr, "Rgb16Bpp555");
    }

    public static PixelFormat rgbIndexed8Bpp() {
        // Indexed formats record a single channel exactly as wide as the index.
        return new PixelFormat(new int[]{8}, 8, ColorModel2.Bgr, "RgbIndexed8Bpp");
    }

    public static PixelFormat rgbIndexed4Bpp() {
        return new PixelFormat(new int[]{4}, 4, ColorModel2.Bgr, "RgbIndexed4Bpp");
    }

    public static PixelFormat rgbIndexed2Bpp() {
        return new PixelFormat(new int[]{2}, 2, ColorModel2.Bgr, "RgbIndexed2Bpp");
    }

    public static PixelFormat rgbIndexed1Bpp() {
        return new PixelFormat(new int[]{1}, 1, ColorModel2.Bgr, "RgbIndexed1Bpp");
    }

    public static PixelFormat yCbCr() {
        return new PixelFormat(new int[]{8, 8, 8}, 24, ColorModel2.YCbCr, "YCbCr");
    }

    public static PixelFormat grayscale() {
        return new PixelFormat(new int[]{8}, 8, ColorModel2.Grayscale, "Grayscale");
    }

    public static PixelFormat rgba32Bpp() {
        return new PixelFormat(new int[]{8, 8, 8, 8}, 32, ColorModel2.Rgb, "RGBA32Bpp");
    }

    public static PixelFormat rgb24Bpp() {
        return new PixelFormat(new int[]{8, 8, 8}, 24, ColorModel2.Rgb, "RGB24Bpp");
    }

    public static PixelFormat grayscaleAlpha16Bpp() {
        // Two 8-bit channels under the Grayscale model give 16 bits per pixel.
        return new PixelFormat(new int[]{8, 8}, 16, ColorModel2.Grayscale, "GrayscaleAlpha16Bpp");
    }

    public ColorModel2 getColorModel() {
        return colorModel;
    }

    @Override
    public boolean equals(Object o) {
        boolean result = false;
        // Only descriptions are compared; colorModel and bitsPerPixel take part only through the
        // name and widths in that text.
        if (TypeUtils.isInstance(o, PixelFormat.class)) {
            result = StringUtils.areEqual(((PixelFormat) o).description, this.description);
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Stays consistent with equals because both read only description.
        return this.description.hashCode();
    }

    @Override
    public String toString() {
        return description;
    }
}
