package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ObjectExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators;

/**
 * Информация о формате пиксельной матрицы. Он включает в себя байт описания (пиксельный формат)
 * и массив каналов в ней.
 */
public class PixelDataFormat {
    /**
     * Number of bits per pixel.
     */
    private final int bitsPerPixel;
    /**
     * Channels bits count.
     */
    private final int[] channelBits;
    /**
     * Text description.
     */
    private String description;
    /**
     * Pixel format.
     */
    private final int pixelFormat;

    /**
     * Initializes a new instance of the «PixelDataFormat» class.
     *
     * @param channelBits  Channels bit count.
     * @param bitsPerPixel Bits per pixel.
     * @param pixelFormat  Pixel format.
     * @param caption      Object caption.
     */
    private PixelDataFormat(final int[] channelBits, int bitsPerPixel, int pixelFormat, String caption) {
        // The pixelFormat codes line up with PixelFormat: 0 Grayscale, 1 BGR, 2 RGB, 3 YCbCr, 4
        // CMYK, 5 YCCK.
        this.pixelFormat = pixelFormat;
        this.channelBits = channelBits;
        // bitsPerPixel is passed in, not summed from channelBits. The factories keep the two
        // matching, for example 8+8+8 = 24 for Rgb24Bpp.
        this.bitsPerPixel = bitsPerPixel;

        // Create text description for this format.
        description = StringExtensions.plusEqOperator(description, StringExtensions.concat(new String[]{caption, ", used channels: "}));
        for (int i = 0; i < channelBits.length; i++) {
            description = StringExtensions.plusEqOperator(description, Operators.boxing(Integer.valueOf(channelBits[i])));
            // Commas go only between values, never after the last one.
            if (i < channelBits.length - 1) {
                description = StringExtensions.plusEqOperator(description, Operators.boxing(Character.valueOf(',')));
            }
        }
    }

    /**
     * Pixel matrix with Rgb format, loaded into HBitmap or similar.
     */
    public static PixelDataFormat getRgb32Bpp() {
        // Every getter builds a new instance, so formats must be compared with equals or
        // op_Equality, not with ==.
        return new PixelDataFormat(new int[]{8, 8, 8, 8}, 32, 1, "Rgb32Bpp");
    }

    /**
     * Get pixel matrix in CMYK.
     */
    public static PixelDataFormat getCMYK() {
        return new PixelDataFormat(new int[]{8, 8, 8, 8}, 32, 4, "CMYK");
    }

    /**
     * Pixel matrix with Rgb format, loaded into HBitmap or similar.
     */
    public static PixelDataFormat getRgb24Bpp() {
        return new PixelDataFormat(new int[]{8, 8, 8}, 24, 1, "Rgb24Bpp");
    }

    /**
     * Pixel matrix with Rgb indexed format, loaded into HBitmap or similar.
     */
    public static PixelDataFormat getRgbIndexed8Bpp() {
        return new PixelDataFormat(new int[]{8}, 8, 1, "RgbIndexed8Bpp");
    }

    /**
     * Pixel matrix with Rgb indexed format, loaded into HBitmap or similar.
     */
    public static PixelDataFormat getRgbIndexed1Bpp() {
        return new PixelDataFormat(new int[]{1}, 1, 1, "RgbIndexed1Bpp");
    }

    /**
     * Gets the pixel format.
     *
     * @return The pixel format.
     */
    public int getPixelFormat() {
        return pixelFormat;
    }

    /**
     * Gets the number of bits per pixel.
     *
     * @return The number of bits per pixel.
     */
    public int getBitsPerPixel() {
        return bitsPerPixel;
    }

    /**
     * Gets the number of channels in pixel.
     *
     * @return The number of channels in pixel.
     */
    public int getChannelsCount() {
        return channelBits.length;
    }

    /**
     * Get pixel matrix in YCbCr.
     */
    public static PixelDataFormat getYCbCr() {
        return new PixelDataFormat(new int[]{8, 8, 8}, 24, 3, "YCbCr");
    }

    /**
     * Get pixel matrix with one channel — color.
     */
    public static PixelDataFormat getGrayscale() {
        return new PixelDataFormat(new int[]{8}, 8, 0, "Grayscale");
    }

    /**
     * Get matrix in YCCK.
     */
    public static PixelDataFormat getYcck() {
        return new PixelDataFormat(new int[]{8, 8, 8, 8}, 32, 5, "YCCK");
    }

    /**
     * Get matrix in RGBA.
     */
    public static PixelDataFormat getRgba32Bpp() {
        return new PixelDataFormat(new int[]{8, 8, 8, 8}, 32, 2, "RGBA32Bpp");
    }

    /**
     * Get a pixel matrix with RGB format for the PNG format.
     */
    public static PixelDataFormat getRgb24BppPng() {
        // This differs from getRgb24Bpp in caption and pixel format code. Only the caption keeps
        // the two unequal.
        return new PixelDataFormat(new int[]{8, 8, 8}, 24, 2, "RGB24Bpp");
    }

    /**
     * Get a pixel matrix in grayscale with alpha.
     */
    public static PixelDataFormat getGrayscaleAlpha() {
        return new PixelDataFormat(new int[]{8, 8}, 16, 0, "GrayscaleAlpha16Bpp");
    }

    /**
     * Compares the pixel formats.
     *
     * @param pixelFormat1 The first pixel format.
     * @param pixelFormat2 The second pixel format.
     * @return True if pixel formats are equals. False if not.
     */
    public static boolean op_Equality(PixelDataFormat pixelFormat1, PixelDataFormat pixelFormat2) {
        boolean result = false;
        // Two nulls compare equal, and a null against a format compares unequal.
        if (!ObjectExtensions.referenceEquals(pixelFormat1, null) && !ObjectExtensions.referenceEquals(pixelFormat2, null)) {
            result = StringExtensions.equals(pixelFormat1.description, pixelFormat2.description);
        } else {
            if (ObjectExtensions.referenceEquals(pixelFormat1, null) && ObjectExtensions.referenceEquals(pixelFormat2, null)) {
                result = true;
            }
        }

        return result;
    }

    /**
     * Compares with another object.
     *
     * @param obj The object to compare.
     * @return True if object is the same pixel format. False if not.
     */
    public boolean equals(final Object obj) {
        boolean result = false;
        // Any object that is not a PixelDataFormat compares unequal.
        if (Operators.is(obj, PixelDataFormat.class)) {
            result = StringExtensions.equals(((PixelDataFormat) obj).description, this.description);
        }

        return result;
    }

    /**
     * Gets a hash code for the current pixel format.
     *
     * @return The hash code for this pixel format object.
     */
    public int hashCode() {
        // Built from the description, as equals is, so equal formats hash alike.
        return description.hashCode();
    }

    /**
     * Returns a human-readable string that represents the pixel format.
     *
     * @return The string representation of this pixel format.
     */
    public String toString() {
        return description;
    }
}
