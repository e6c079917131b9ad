package com.belvovio.comparison.internal.c.a.pd.internal.imaging;

import com.belvovio.comparison.internal.c.a.pd.internal.imaging.internal.helpers.MathUtils;
import com.belvovio.comparison.internal.c.a.pd.internal.imaging.internal.types.ByteConverter;
import com.belvovio.comparison.internal.c.a.pd.internal.imaging.system.io.Stream;

/**
 * Helper for cmyk colors
 */
public final class CmykColorHelper {

    /**
     * Initializes a new instance of the CmykColorHelper class
     */
    private CmykColorHelper() {
    }

    /**
     * Converts pixels from rgb to cmyk with the plain formula, without color profiles
     *
     * @param rgb the packed rgb pixels
     * @return byte[]
     */
    public static byte[] toCmykBytes(int[] rgb, int idx, int len) {
        // The end is clamped to the array length, and four bytes (C, M, Y, K) are produced per
        // pixel. The top 8 bits of each int are ignored.
        int lim = MathUtils.min(idx + len, rgb.length);
        byte[] cmykBytes = new byte[4 * (lim - idx)];
        int j = 0;
        for (int i = idx; i < lim; i++) {
            int b = rgb[i] & 0xFF;
            int gr = rgb[i] >> 8 & 0xFF;
            int r = rgb[i] >> 16 & 0xFF;

            // min is 255 minus the largest channel, i.e. K. For r=255, g=128, b=0: K=0, div=255,
            // giving C=0, M=127, Y=255.
            int min = MathUtils.min(MathUtils.min(255 - b, 255 - gr), 255 - r);
            if (min < 255) {
                int div = 255 - min;
                cmykBytes[j++] = (byte) (255 * (div - r) / div);
                cmykBytes[j++] = (byte) (255 * (div - gr) / div);
                cmykBytes[j++] = (byte) (255 * (div - b) / div);
                cmykBytes[j++] = (byte) min;
            } else {
                cmykBytes[j++] = (byte) 0;
                cmykBytes[j++] = (byte) 0;
                cmykBytes[j++] = (byte) 0;
                cmykBytes[j++] = (byte) min;
            }
        }

        return cmykBytes;
    }

    /**
     * Converts pixels from rgb to cmyk using a transform built from the given source and target streams
     *
     * @param rgb the packed rgb pixels
     * @return byte[]
     */
    public static byte[] transformToCmyk(int[] rgb, int idx, int len,
                                         Stream sourceStream,
                                         Stream targetStream) {
        // A new transform is built from both streams on every call.
        com.belvovio.comparison.internal.c.a.pd.internal.imaging.internal.color.CmykTransform transform =
                new com.belvovio.comparison.internal.c.a.pd.internal.imaging.internal.color.CmykTransform(
                        sourceStream, targetStream
                );

        double[] rgbComp = new double[3];
        double[] cmykComp = new double[4];

        int lim = MathUtils.min(idx + len, rgb.length);
        byte[] cmykBytes = new byte[4 * (lim - idx)];
        int j = 0;
        for (int i = idx; i < lim; i++) {
            // Channels are scaled to 0..1 in R, G, B order before conversion; the results are
            // scaled back by 255.
            rgbComp[0] = (double) (rgb[i] >> 16 & 0xFF) / 255;
            rgbComp[1] = (double) (rgb[i] >> 8 & 0xFF) / 255;
            rgbComp[2] = (double) (rgb[i] & 0xFF) / 255;
            transform.convert(rgbComp, cmykComp);
            cmykBytes[j++] = ByteConverter.toByte(cmykComp[0] * 255); //c
            cmykBytes[j++] = ByteConverter.toByte(cmykComp[1] * 255); //m
            cmykBytes[j++] = ByteConverter.toByte(cmykComp[2] * 255); //y
            cmykBytes[j++] = ByteConverter.toByte(cmykComp[3] * 255); //k
        }

        return cmykBytes;
    }
}
