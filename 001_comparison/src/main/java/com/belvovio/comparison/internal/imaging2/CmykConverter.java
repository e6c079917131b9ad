/*
 * Converts between packed ARGB pixels and CMYK in two ways. One is a plain arithmetic split that
 * takes black as the smallest inverted RGB channel. The other is a profile path through
 * ProfileTransform that maps normalized RGB floats to CMYK floats. The static bulk methods check
 * buffer sizes with checkCmykRange, then walk the pixels from startIndex and write 4 or 5 bytes
 * per pixel from offset. The instance path needs create(), which builds the transform from the
 * default RGB and CMYK profiles. transformArgb then reuses the instance's scratch arrays, so one
 * instance should not serve concurrent calls.
 */
package com.belvovio.comparison.internal.imaging2;

import com.belvovio.comparison.internal.c.a.i.A.writer.DataStream;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.cms.ProfileTransform;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.runtime.TypeCaster;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.util.MathUtils;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.util.StringFormatter;

/**
 * Provides CMYK conversion utilities including basic color inversion and profile-based transformations.
 */
public final class CmykConverter {

    /**
     * Scratch buffers reused by every transformArgb call, so no arrays are allocated per pixel.
     */
    private final double[] rgb = new double[3];
    private final double[] cmyk = new double[4];
    /**
     * Null until create() sets it. The constructor is private, so create() is the only way to get
     * an instance.
     */
    private ProfileTransform transform;

    private CmykConverter() {
    }

    public static CmykConverter create() {
        CmykConverter converter = new CmykConverter();
        converter.transform = new ProfileTransform(
                com.belvovio.comparison.internal.vendor.graphics.imaging.internal.colors.DefaultProfiles.getRgbProfile().getStream(),
                com.belvovio.comparison.internal.vendor.graphics.imaging.internal.colors.DefaultProfiles.getCmykProfile().getStream());
        return converter;
    }

    /**
     * Separates black from cyan/magenta/yellow by converting RGB pixels to a CMYK-like representation
     * where the black value (K) holds the minimum of the inverted RGB components.
     */
    public static void separateBlack(int[] argbPixels) {
        if (argbPixels == null) {
            return;
        }

        for (int i = 0; i < argbPixels.length; i++) {
            int pixel = argbPixels[i];
            int blue = pixel & 0xFF;
            int green = (pixel >> 8) & 0xFF;
            int red = (pixel >> 16) & 0xFF;
            // Black is the smallest inverted channel. For example, red 128, green 64 and blue 32
            // give min(223, 191, 127) = 127.
            int black = MathUtils.min(MathUtils.min(255 - blue, 255 - green), 255 - red);

            // Only pure black (all channels 0) reaches 255. That case is split off because inv
            // would be 0 and the divisions below would divide by zero.
            if (black < 255) {
                int inv = 255 - black;
                int newBlue = 255 * (inv - blue) / inv;
                int newGreen = 255 * (inv - green) / inv;
                int newRed = 255 * (inv - red) / inv;
                // Continuing the example, inv = 128 gives red 0, green 127 and blue 191. These are
                // packed with red in the top byte and black in the low byte, giving 0x007FBF7F;
                // the original alpha is dropped.
                argbPixels[i] = (newRed << 24) | (newGreen << 16) | (newBlue << 8) | black;
            } else {
                // Pure black becomes 255 in the low byte, with the other bytes zero.
                argbPixels[i] = black;
            }
        }
    }

    /**
     * Converts a value packed as C, M, Y, K (from the high byte to the low byte) to an opaque color.
     */
    public static ArgbColor darkenedColor(int argb) {
        int alpha = (argb >> 24) & 0xFF;
        int red = (argb >> 16) & 0xFF;
        int green = (argb >> 8) & 0xFF;
        int blue = argb & 0xFF;
        // Each channel is the product of two inverted components, scaled back to 0..255. Shifts
        // bind looser than the arithmetic, so each whole product is shifted. Input 0 gives 255 in
        // all three channels (opaque white), and a low byte of 255 gives 0 in all three (opaque
        // black) whatever the other bytes hold.
        return ArgbColor.fromArgb(0xff000000
                | (255 - alpha) * (255 - blue) / 255 << 16
                | (255 - red) * (255 - blue) / 255 << 8
                | (255 - green) * (255 - blue) / 255);
    }

    /**
     * Converts pixels packed as C, M, Y, K to opaque ARGB pixels, in place when {@code modifyArray} is true.
     */
    public static int[] darkenPixels(int[] argbPixels, boolean modifyArray) {
        // Despite its name, this is the output array: the input itself when modifyArray is true,
        // otherwise a fresh array of the same length. The loop always reads from argbPixels. A
        // null input throws NullPointerException at the length read.
        int[] source = argbPixels;
        if (!modifyArray) {
            source = new int[argbPixels.length];
        }

        for (int i = 0; i < argbPixels.length; i++) {
            int pixel = argbPixels[i];
            int alpha = (pixel >> 24) & 0xFF;
            int red = (pixel >> 16) & 0xFF;
            int green = (pixel >> 8) & 0xFF;
            int blue = pixel & 0xFF;
            // Same formula as darkenedColor, with full alpha forced on every result.
            source[i] = 0xff000000
                    | (255 - alpha) * (255 - blue) / 255 << 16
                    | (255 - red) * (255 - blue) / 255 << 8
                    | (255 - green) * (255 - blue) / 255;
        }

        return source;
    }

    public static byte[] toCmykWithProfile(int[] argbPixels, int startIndex, int length, byte[] cmykBytes,
                                           int offset, DataStream sourceProfile, DataStream destProfile) {
        // Fails fast if the source lacks startIndex + length pixels, or the target lacks offset +
        // 4 * length bytes. For example, offset 2 and length 3 need at least 14 bytes.
        checkCmykRange(argbPixels, startIndex, length, cmykBytes, offset, 4);
        // A new transform is built on each call from the two given profiles.
        ProfileTransform transform = new ProfileTransform(sourceProfile, destProfile);
        float[] rgb = new float[3];
        float[] cmyk = new float[4];
        int endExclusive = MathUtils.min(startIndex + length, argbPixels.length);
        int target = offset;

        for (int i = startIndex; i < endExclusive; i++) {
            int color = argbPixels[i];
            // Channels are scaled to 0..1 floats before the transform, and the CMYK outputs are
            // scaled back by 255 before the byte cast.
            rgb[0] = ((color >> 16) & 0xFF) / 255f;
            rgb[1] = ((color >> 8) & 0xFF) / 255f;
            rgb[2] = (color & 0xFF) / 255f;
            transform.transform(rgb, cmyk);
            cmykBytes[target++] = TypeCaster.toByte(cmyk[0] * 255f);
            cmykBytes[target++] = TypeCaster.toByte(cmyk[1] * 255f);
            cmykBytes[target++] = TypeCaster.toByte(cmyk[2] * 255f);
            cmykBytes[target++] = TypeCaster.toByte(cmyk[3] * 255f);
        }

        return cmykBytes;
    }

    public static byte[] toCmykWithAlphaProfile(int[] argbPixels, int startIndex, int length, byte[] cmykBytes,
                                                int offset, DataStream sourceProfile, DataStream destProfile) {
        // Five bytes per pixel here, so offset + 5 * length must fit in cmykBytes.
        checkCmykRange(argbPixels, startIndex, length, cmykBytes, offset, 5);
        ProfileTransform transform = new ProfileTransform(sourceProfile, destProfile);
        float[] rgb = new float[3];
        float[] cmyk = new float[4];
        int endExclusive = MathUtils.min(startIndex + length, argbPixels.length);
        int target = offset;

        for (int i = startIndex; i < endExclusive; i++) {
            int color = argbPixels[i];
            rgb[0] = ((color >> 16) & 0xFF) / 255f;
            rgb[1] = ((color >> 8) & 0xFF) / 255f;
            rgb[2] = (color & 0xFF) / 255f;
            transform.transform(rgb, cmyk);
            cmykBytes[target++] = TypeCaster.toByte(cmyk[0] * 255f);
            cmykBytes[target++] = TypeCaster.toByte(cmyk[1] * 255f);
            cmykBytes[target++] = TypeCaster.toByte(cmyk[2] * 255f);
            cmykBytes[target++] = TypeCaster.toByte(cmyk[3] * 255f);
            // Alpha is copied unchanged as the fifth byte, after C, M, Y and K.
            cmykBytes[target++] = (byte) ((color >> 24) & 0xFF);
        }

        return cmykBytes;
    }

    public static void toCmykBytes(int[] argbPixels, int startIndex, int length, byte[] cmykBytes, int offset) {
        checkCmykRange(argbPixels, startIndex, length, cmykBytes, offset, 4);
        int endExclusive = startIndex + length;
        int target = offset;

        for (int i = startIndex; i < endExclusive; i++) {
            int blue = argbPixels[i] & 0xFF;
            int green = (argbPixels[i] >> 8) & 0xFF;
            int red = (argbPixels[i] >> 16) & 0xFF;
            int black = MathUtils.min(MathUtils.min(255 - blue, 255 - green), 255 - red);

            // Same split as separateBlack, but written as separate C, M, Y, K bytes. Red 128,
            // green 64 and blue 32 give 0, 127, 191, 127, and white gives four zeros.
            if (black < 255) {
                int inv = 255 - black;
                cmykBytes[target++] = (byte) (255 * (inv - red) / inv);
                cmykBytes[target++] = (byte) (255 * (inv - green) / inv);
                cmykBytes[target++] = (byte) (255 * (inv - blue) / inv);
            } else {
                cmykBytes[target++] = 0;
                cmykBytes[target++] = 0;
                cmykBytes[target++] = 0;
            }

            cmykBytes[target++] = (byte) black;
        }
    }

    public static void toCmykBytesWithAlpha(int[] argbPixels, int startIndex, int length, byte[] cmykBytes, int offset) {
        checkCmykRange(argbPixels, startIndex, length, cmykBytes, offset, 5);
        int endExclusive = MathUtils.min(startIndex + length, argbPixels.length);
        int target = offset;

        for (int i = startIndex; i < endExclusive; i++) {
            int blue = argbPixels[i] & 0xFF;
            int green = (argbPixels[i] >> 8) & 0xFF;
            int red = (argbPixels[i] >> 16) & 0xFF;
            int alpha = (argbPixels[i] >> 24) & 0xFF;
            int black = MathUtils.min(MathUtils.min(255 - blue, 255 - green), 255 - red);

            if (black < 255) {
                int inv = 255 - black;
                cmykBytes[target++] = (byte) (255 * (inv - red) / inv);
                cmykBytes[target++] = (byte) (255 * (inv - green) / inv);
                cmykBytes[target++] = (byte) (255 * (inv - blue) / inv);
            } else {
                cmykBytes[target++] = 0;
                cmykBytes[target++] = 0;
                cmykBytes[target++] = 0;
            }

            cmykBytes[target++] = (byte) black;
            // Alpha follows K as the fifth byte of each pixel.
            cmykBytes[target++] = (byte) alpha;
        }
    }

    /**
     * Bounds a scaled component to 0..255 before it is cast to a byte.
     */
    private static double clamp(double value) {
        return value < 0 ? 0 : Math.min(value, 255);
    }

    private static void checkArgbRange(int[] argbPixels, int startIndex, int length) {
        // Requires startIndex + length to be no greater than the pixel count.
        if (argbPixels.length < startIndex + length) {
            throw new ArgumentOutOfRangeException("length",
                    StringFormatter.format("{0}.Length is smaller than required.", new Object[]{"argbPixels"}));
        }
    }

    private static void checkCmykRange(int[] argbPixels, int startIndex, int length, byte[] cmykBytes,
                                       int offset, int componentsPerPixel) {
        checkArgbRange(argbPixels, startIndex, length);
        if (cmykBytes.length < offset + length * componentsPerPixel) {
            throw new ArgumentOutOfRangeException("length",
                    StringFormatter.format("{0}.Length is smaller than required.", new Object[]{"cmykBytes"}));
        }
    }

    /**
     * Runs one pixel through the default-profile transform held by this instance, so create() must
     * have set it. Each CMYK output is scaled to 0..255 and clamped, then stored as 255 minus that
     * level. The packed result has K in the top byte, then C, M and Y.
     */
    public int transformArgb(int source) {
        rgb[0] = ((source >> 16) & 0xFF) / 255.0;
        rgb[1] = ((source >> 8) & 0xFF) / 255.0;
        rgb[2] = (source & 0xFF) / 255.0;
        transform.transform(rgb, cmyk);

        int cyan = 255 - (TypeCaster.toByte(clamp(cmyk[0] * 255)) & 0xFF);
        int magenta = 255 - (TypeCaster.toByte(clamp(cmyk[1] * 255)) & 0xFF);
        int yellow = 255 - (TypeCaster.toByte(clamp(cmyk[2] * 255)) & 0xFF);
        int key = 255 - (TypeCaster.toByte(clamp(cmyk[3] * 255)) & 0xFF);

        return key << 24
                | cyan << 16
                | magenta << 8
                | yellow;
    }
}
