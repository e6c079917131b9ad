package com.belvovio.comparison.internal.drawing.quantization;

import com.belvovio.comparison.internal.html.system.DomUtils;
import com.belvovio.comparison.internal.html.system.StringUtils;
import com.belvovio.comparison.internal.html.runtime.TypeUtils;

/**
 * Specifies the format of the color data for each pixel in the image.
 */
public class PixelFormat {
    /**
     * Factory values run from 0 to 5 and are shared between formats. For example, rgb24Bpp and
     * rgbIndexed8Bpp both use 1.
     */
    private final int colorType;

    private final int[] channelBits;

    /**
     * This text is the whole identity used by equals, areEqual and hashCode. colorType and
     * bitsPerPixel never take part.
     */
    private String description;

    private final int bitsPerPixel;

    /**
     * Initializes a new instance of the <see cref="PixelFormat"/> class.
     *
     * @param channelBits  The number of bits per each channel.
     * @param bitsPerPixel  The pixel size in bits.
     * @param colorType  Type of the color.
     * @param pixelFormatName  Name of the pixel format.
     */
    private PixelFormat(int[] channelBits, int bitsPerPixel, int colorType, String pixelFormatName) {
        this.colorType = colorType;
        // The array is stored as passed. Every factory passes a new array literal.
        this.channelBits = channelBits;
        this.bitsPerPixel = bitsPerPixel;
        // The text is the format name followed by the channel bit counts, comma-separated. Two
        // formats are equal only when the name and the channel bits both match.
        this.description = StringUtils.append(this.description, StringUtils.concat(pixelFormatName, ", used channels: "));
        for (int i = 0; i < this.channelBits.length; i++) {
            description = StringUtils.appendObject(description, TypeUtils.box(this.channelBits[i]));
            if (i < this.channelBits.length - 1) {
                description = StringUtils.appendObject(description, TypeUtils.box(','));
            }
        }
    }

    /**
     * Gets the Rgb32Bpp pixel format.
     */
    public static PixelFormat rgb32Bpp() {
        // Every factory call builds a new instance, so formats must be compared with equals or
        // areEqual, never with ==.
        return new PixelFormat(new int[] { 8, 8, 8, 8 }, 32, 1, "Rgb32Bpp");
    }

    /// <summary>
    /// Gets the CMYK pixel format.
    /// </summary>
    public static PixelFormat cmyk() {
        return new PixelFormat(new int[] { 8, 8, 8, 8 }, 32, 4, "CMYK");
    }

    /// <summary>
    /// Gets the Rgb24Bpp pixel format.
    /// The image stores 3 channels of 8 bits each.
    /// </summary>
    public static PixelFormat rgb24Bpp() {
        return new PixelFormat(new int[] { 8, 8, 8 }, 24, 1, "Rgb24Bpp");
    }

    /// <summary>
    /// Gets the RgbIndexed8Bpp pixel format.
    /// The image stores an 8 bit palette index per pixel.
    /// </summary>
    public static PixelFormat rgbIndexed8Bpp() {
        return new PixelFormat(new int[] { 8 }, 8, 1, "RgbIndexed8Bpp");
    }

    /// <summary>
    /// Gets the RgbIndexed1Bpp pixel format.
    /// The image stores a 1 bit palette index per pixel.
    /// </summary>
    public static PixelFormat rgbIndexed1Bpp() {
        return new PixelFormat(new int[] { 1 }, 1, 1, "RgbIndexed1Bpp");
    }

    /// <summary>
    /// Gets the pixel format.
    /// </summary>
    /// <returns>The pixel format.</returns>
    public int getPixelFormat() {
        return this.colorType;
    }

    /// <summary>
    /// Gets the number of significant bits contained by one pixel.
    /// </summary>
    public int getBitsPerPixel() {
        return this.bitsPerPixel;
    }

    /// <summary>
    /// Gets the color channels count.
    /// </summary>
    public int getChannelsCount() {
        // This is the number of channels, not bits. rgbIndexed1Bpp has one channel of 1 bit, and
        // grayscaleAlpha16Bpp has two channels of 8 bits.
        return this.channelBits.length;
    }

    /// <summary>
    /// Gets the YCbCr color type.
    /// </summary>
    public static PixelFormat yCbCr() {
        return new PixelFormat(new int[] { 8, 8, 8 }, 24, 3, "YCbCr");
    }

    /// <summary>
    /// Gets the Grayscale color type.
    /// </summary>
    public static PixelFormat grayscale() {
        return new PixelFormat(new int[] { 8 }, 8, 0, "Grayscale");
    }

    /// <summary>
    /// Gets the YCCK color type.
    /// </summary>
    public static PixelFormat yccK() {
        return new PixelFormat(new int[] { 8, 8, 8, 8 }, 32, 5, "YCCK");
    }

    /// <summary>
    /// Gets the RGBA32Bpp pixel format.
    /// </summary>
    public static PixelFormat rgba32Bpp() {
        return new PixelFormat(new int[] { 8, 8, 8, 8 }, 32, 2, "RGBA32Bpp");
    }

    /// <summary>
    /// Gets the RGB24Bpp pixel format.
    /// The image stores 3 channels of 8 bits each.
    /// </summary>
    public static PixelFormat rgb24BppAlt() {
        return new PixelFormat(new int[] { 8, 8, 8 }, 24, 2, "RGB24Bpp");
    }

    /// <summary>
    /// Gets the GrayscaleAlpha16Bpp pixel format.
    /// </summary>
    public static PixelFormat grayscaleAlpha16Bpp() {
        return new PixelFormat(new int[] { 8, 8 }, 16, 0, "GrayscaleAlpha16Bpp");
    }

    /// <summary>
    /// Checks two instances of <see cref="PixelFormat"/> class for equality.
    /// </summary>
    /// <param name="pixelFormat1">The pixel format1.</param>
    /// <param name="pixelFormat2">The pixel format2.</param>
    /// <returns>Returns true if the instances are equal; otherwise false.</returns>
    public static boolean areEqual(PixelFormat pixelFormat1, PixelFormat pixelFormat2) {
        // Two nulls count as equal, and a single null does not.
        boolean result = false;
        if (!DomUtils.referenceEquals(pixelFormat1, null) && !DomUtils.referenceEquals(pixelFormat2, null)) {
            result = StringUtils.equals(pixelFormat1.description, pixelFormat2.description);
        } else if (DomUtils.referenceEquals(pixelFormat1, null) && DomUtils.referenceEquals(pixelFormat2, null)) {
            result = true;
        }

        return result;
    }

    /**
     * Checks <c>obj</c> <see cref="PixelFormat"/> instance for equality with current instance.
     *
     * @param obj The object to compare with current instance.
     * @return True, if <see cref="PixelFormat"/> instance is equal to current instance; otherwise false.
     */
    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (TypeUtils.isInstanceOf(obj, PixelFormat.class)) {
            result = StringUtils.equals(((PixelFormat) obj).description, this.description);
        }

        return result;
    }

    /**
     * Returns the hash code of the PixelFormat instance.
     *
     * @return The 32-bit signed integer code.
     */
    @Override
    public int hashCode() {
        // Uses the same text as equals, so equal formats share a hash code.
        int hash = this.description.hashCode();
        return hash;
    }

    @Override
    public String toString() {
        return description;
    }
}
