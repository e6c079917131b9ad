/*
 * Describes a pixel layout as bits per channel, a color model and a name, and derives the total
 * bits per pixel and a text description in the constructor. Common layouts are kept as shared
 * static instances. The of… factories return the shared instance when every channel is 8 bits and
 * a new instance otherwise, and getCmyka40 builds a new one on each call. Equality, hashing and
 * toString use only the description, so two instances match when their name and channel widths
 * match, whatever their color model or alpha flag.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging3;

import com.belvovio.comparison.internal.imaging.ColorModel2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

public class PixelFormat {
    /**
     * Shared instances returned by the getters and by the all-8-bit factory cases; no member of
     * this class changes them after construction.
     */
    private static final PixelFormat rgb32Bpp = new PixelFormat(new int[]{8, 8, 8, 8}, ColorModel2.Bgr, "Rgb32Bpp");
    private static final PixelFormat cmyk32 = new PixelFormat(new int[]{8, 8, 8, 8}, ColorModel2.Cmyk, "CMYK");

    private static final PixelFormat rgb24Bpp = new PixelFormat(new int[]{8, 8, 8}, ColorModel2.Bgr, "Rgb24Bpp");
    /**
     * Channel widths are summed in the constructor, so 5+5+5+1 gives 16 bits per pixel here, and
     * 5+6+5 also gives 16 on the next line.
     */
    private static final PixelFormat rgb16Bpp555 = new PixelFormat(new int[]{5, 5, 5, 1}, ColorModel2.Bgr, "Rgb16Bpp555");
    private static final PixelFormat rgb16Bpp565 = new PixelFormat(new int[]{5, 6, 5}, ColorModel2.Bgr, "Rgb16Bpp565");
    private static final PixelFormat rgbIndexed8Bpp = new PixelFormat(new int[]{8}, ColorModel2.Bgr, "RgbIndexed8Bpp");
    private static final PixelFormat rgbIndexed4Bpp = new PixelFormat(new int[]{4}, ColorModel2.Bgr, "RgbIndexed4Bpp");
    private static final PixelFormat rgbIndexed2Bpp = new PixelFormat(new int[]{2}, ColorModel2.Bgr, "RgbIndexed2Bpp");
    private static final PixelFormat rgbIndexed1Bpp = new PixelFormat(new int[]{1}, ColorModel2.Bgr, "RgbIndexed1Bpp");
    private static final PixelFormat yCbCr24 = new PixelFormat(new int[]{8, 8, 8}, ColorModel2.YCbCr, "YCbCr");
    private static final PixelFormat grayscale8 = new PixelFormat(new int[]{8}, ColorModel2.Grayscale, "Grayscale");

    private static final PixelFormat ycck32 = new PixelFormat(new int[]{8, 8, 8, 8}, ColorModel2.Ycck, "YCCK");

    private static final PixelFormat rgba32 = new PixelFormat(new int[]{8, 8, 8, 8}, ColorModel2.Rgb, "RGBA32Bpp");
    private static final PixelFormat rgb24 = new PixelFormat(new int[]{8, 8, 8}, ColorModel2.Rgb, "RGB24Bpp");
    /**
     * Two 8-bit channels, 16 bits per pixel; the alpha flag is false, as for every instance made
     * through the three-argument constructor.
     */
    private static final PixelFormat grayscaleAlpha16 = new PixelFormat(new int[]{8, 8}, ColorModel2.Grayscale, "GrayscaleAlpha16Bpp");

    private static final PixelFormat grayscaleFloat32 = new PixelFormat(new int[]{32}, ColorModel2.Grayscale, "GrascaleFloat32Bpp");

    /**
     * Stored as passed, not copied, so later changes to the caller's array show through
     * getChannelCount and getChannelBits but not through bitsPerPixel or the description, which
     * are fixed at construction.
     */
    private final int[] channelBits;
    private int bitsPerPixel;
    /**
     * Built as the name, then ", used channels: ", then the widths joined by commas; it alone
     * decides equals, hashCode and toString.
     */
    private String description;
    private ColorModel2 colorSpace;
    private String baseName;
    /**
     * Only the four-argument constructor can set this; the three-argument one, used by every
     * static instance and factory here, passes false.
     */
    private final boolean hasAlpha;

    public PixelFormat(int[] bitsPerChannel, ColorModel2 colorSpace, String baseName) {
        this(bitsPerChannel, colorSpace, baseName, false);
    }

    /**
     * A null array fails with NullPointerException at channelBits.length; an empty array gives
     * zero bits per pixel and a description ending in the label. Widths are not range checked, so
     * zero or negative values are summed as given.
     */
    public PixelFormat(int[] channelBits, ColorModel2 colorSpace, String baseName, boolean hasAlpha) {
        this.channelBits = channelBits;
        this.colorSpace = colorSpace;
        this.baseName = baseName;
        this.hasAlpha = hasAlpha;
        
        this.bitsPerPixel = 0;
        this.description = StringUtils.concat(new String[]{baseName, ", used channels: "});
        // One pass sums the widths and appends each to the description, adding a comma only
        // between entries, so {5, 6, 5} gives 16 bits and a list with no trailing comma.
        for (int i = 0; i < channelBits.length; i++) {
            this.bitsPerPixel += channelBits[i];
            this.description = StringUtils.appendNumber(this.description, channelBits[i]);
            if (i < (channelBits.length - 1)) {
                this.description = StringUtils.appendChar(this.description, ',');
            }
        }
    }

    public static PixelFormat create(int[] channelBits, ColorModel2 colorSpace, String baseName) {
        return new PixelFormat(channelBits, colorSpace, baseName);
    }

    public static PixelFormat getRgb32Bpp() {
        return rgb32Bpp;
    }

    public static PixelFormat getCmyk32() {
        return cmyk32;
    }

    /**
     * Builds a new 40-bit, five-channel instance on each call; its name is "CMYK", so it differs
     * from getCmyk32 only by the extra channel, and from ofCmyka by the name.
     */
    public static PixelFormat getCmyka40() {
        return new PixelFormat(new int[] { 8, 8, 8, 8, 8 }, ColorModel2.Cmyk, "CMYK");
    }
    
    public static PixelFormat getRgb24Bpp() {
        return rgb24Bpp;
    }

    public static PixelFormat getRgb16Bpp555() {
        return rgb16Bpp555;
    }

    public static PixelFormat getRgb16Bpp565() {
        return rgb16Bpp565;
    }

    public static PixelFormat getRgbIndexed8Bpp() {
        return rgbIndexed8Bpp;
    }

    public static PixelFormat getRgbIndexed4Bpp() {
        return rgbIndexed4Bpp;
    }

    public static PixelFormat getRgbIndexed2Bpp() {
        return rgbIndexed2Bpp;
    }

    public static PixelFormat getRgbIndexed1Bpp() {
        return rgbIndexed1Bpp;
    }

    public static PixelFormat getYCbCr24() {
        return yCbCr24;
    }

    public static PixelFormat getGrayscale8() {
        return grayscale8;
    }

    public static PixelFormat getYcck32() {
        return ycck32;
    }

    public static PixelFormat getRgba32() {
        return rgba32;
    }

    public static PixelFormat getRgb24() {
        return rgb24;
    }

    public static PixelFormat getGrayscaleAlpha16() {
        return grayscaleAlpha16;
    }

    public static PixelFormat getGrayscaleFloat32() {
        return grayscaleFloat32;
    }

    public ColorModel2 getColorSpace() {
        return colorSpace;
    }

    public int getBitsPerPixel() {
        return bitsPerPixel;
    }

    public int getChannelCount() {
        return this.channelBits.length;
    }

    public int[] getChannelBits() {
        // Returns a copy, so callers cannot change this format's widths through the result.
        return this.channelBits.clone();
    }

    public String getName() {
        return this.baseName;
    }

    public final boolean hasAlpha() {
        return hasAlpha;
    }

    /**
     * Exactly 8 bits returns the cached instance; any other width builds a new one with the same
     * name, which still equals any other instance with that name and widths.
     */
    public static PixelFormat ofGrayscale(int bits) {
        if (bits == 8) {
            return grayscale8;
        } else {
            return new PixelFormat(new int[] { bits }, ColorModel2.Grayscale, "Grayscale");
        }
    }

    public static PixelFormat ofGrayscaleAlphaUniform(int bits) {
        return ofGrayscaleAlpha(bits, bits);
    }

    /**
     * Both widths must be 8 to get the shared instance; for example (8, 1) builds a new
     * "GrayscaleAlpha" instance with 9 bits per pixel.
     */
    public static PixelFormat ofGrayscaleAlpha(int grayscaleBits, int alphaBits) {
        if (grayscaleBits == 8 && alphaBits == 8) {
            return grayscaleAlpha16;
        } else {
            return new PixelFormat(new int[] { grayscaleBits, alphaBits }, ColorModel2.Grayscale, "GrayscaleAlpha");
        }
    }

    public static PixelFormat ofRgbUniform(int bits) {
        if (bits == 8) {
            return rgb24;
        } else {
            return new PixelFormat(new int[] { bits, bits, bits }, ColorModel2.Rgb, "RGB");
        }
    }

    public static PixelFormat ofRgb(int redBits, int greenBits, int blueBits) {
        if (redBits == 8 && greenBits == 8 && blueBits == 8) {
            return rgb24;
        } else {
            return new PixelFormat(new int[] { redBits, greenBits, blueBits }, ColorModel2.Rgb, "RGB");
        }
    }

    public static PixelFormat ofRgbaUniform(int bits) {
        if (bits == 8) {
            return rgba32;
        } else {
            return new PixelFormat(new int[] { bits, bits, bits, bits }, ColorModel2.Rgb, "RGBA");
        }
    }

    public static PixelFormat ofRgba(int redBits, int greenBits, int blueBits, int alphaBits) {
        if (redBits == 8 && greenBits == 8 && blueBits == 8 && alphaBits == 8) {
            return rgba32;
        } else {
            return new PixelFormat(new int[] { redBits, greenBits, blueBits, alphaBits }, ColorModel2.Rgb, "RGBA");
        }
    }
    
    /**
     * Only 1, 2, 4 and 8 map to shared instances; other widths get a name joined from
     * "RgbIndexed", the number and "Bpp", following the shared ones.
     */
    public static PixelFormat ofIndexed(int bits) {
        switch (bits) {
        case 1: return rgbIndexed1Bpp;
        case 2: return rgbIndexed2Bpp;
        case 4: return rgbIndexed4Bpp;
        case 8: return rgbIndexed8Bpp;
        default: return new PixelFormat(new int[] { bits }, ColorModel2.Bgr,
                StringUtils.concat(new String[]{"RgbIndexed", NumberParser.toString(bits), "Bpp"}));
        }
    }
    
    public static PixelFormat ofYCbCrUniform(int bits) {
        if (bits == 8) {
            return yCbCr24;
        } else {
            return new PixelFormat(new int[] { bits, bits, bits }, ColorModel2.YCbCr, "YCbCr");
        }
    }
    
    public static PixelFormat ofYCbCr(int yBits, int cbBits, int crBits) {
        if (yBits == 8 && cbBits == 8 && crBits == 8) {
            return yCbCr24;
        } else {
            return new PixelFormat(new int[] { yBits, cbBits, crBits }, ColorModel2.YCbCr, "YCbCr");
        }
    }
    
    public static PixelFormat ofCmykUniform(int bits) {
        if (bits == 8) {
            return cmyk32;
        } else {
            return new PixelFormat(new int[] { bits, bits, bits, bits }, ColorModel2.Cmyk, "CMYK");
        }
    }
    
    public static PixelFormat ofCmyk(int cyanBits, int magentaBits, int yellowBits, int blackBits) {
        if (cyanBits == 8 && magentaBits == 8 && yellowBits == 8 && blackBits == 8) {
            return cmyk32;
        } else {
            return new PixelFormat(new int[] { cyanBits, magentaBits, yellowBits, blackBits }, ColorModel2.Cmyk, "CMYK");
        }
    }
    
    /**
     * Always builds a new instance; there is no cached five-channel entry.
     */
    public static PixelFormat ofCmyka(int cyanBits, int magentaBits, int yellowBits, int blackBits, int alphaBits) {
        return new PixelFormat(new int[] { cyanBits, magentaBits, yellowBits, blackBits, alphaBits }, ColorModel2.Cmyk, "CMYKA");
    }
    
    public static PixelFormat ofYcck(int bits) {
        if (bits == 8) {
            return ycck32;
        } else {
            return new PixelFormat(new int[] { bits, bits, bits, bits }, ColorModel2.Ycck, "YCCK");
        }
    }
    
    public static PixelFormat ofCieLab(int lBits, int aBits, int bBits) {
        return new PixelFormat(new int[] { lBits, aBits, bBits }, ColorModel2.CieLab, "CieLab");
    }

    public static boolean notEquals(PixelFormat value1, PixelFormat value2) {
        return !areEqual(value1, value2);
    }
    
    /**
     * Two nulls are equal, a single null is not, and two non-null values are compared by
     * description text only.
     */
    public static boolean areEqual(PixelFormat value1, PixelFormat value2) {

        boolean isEqual = false;

        if ((!ObjectUtils.referenceEquals(value1, null)) && (!ObjectUtils.referenceEquals(value2, null))) {

            isEqual = StringUtils.areEqual(value1.description, value2.description);
        } else if (ObjectUtils.referenceEquals(value1, null) && ObjectUtils.referenceEquals(value2, null)) {

            isEqual = true;
        }

        return isEqual;
    }

    @Override
    public boolean equals(Object obj) {
        boolean isEqual = false;

        // The instanceof test is already false for null; subclass instances qualify too, since
        // only the description is compared.
        if (obj != null && obj instanceof PixelFormat) {

            PixelFormat pixelFormat = (PixelFormat) obj;
            isEqual = StringUtils.areEqual(pixelFormat.description, this.description);
        }

        return isEqual;
    }

    @Override
    public int hashCode() {

        // Consistent with equals because both depend only on the description.
        return this.description.hashCode();
    }

    @Override
    public String toString() {
        return this.description;
    }
}
