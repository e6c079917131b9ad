/*
 * Static in-place color operations on packed ARGB int arrays: gamma, brightness and contrast
 * changes, grayscale conversion, and an Otsu threshold from a luminance histogram. Each per-pixel
 * operation keeps the alpha byte and rewrites only the three 8-bit color channels;
 * computeThreshold builds the histogram and hands it to findOtsuThreshold.
 */
package com.belvovio.comparison.internal.imaging.raster;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.ext.lib.imaging.core.util.TypeUtils;

public final class ImageAdjustments {
    /**
     * Applies gamma correction according to parameters provided
     *
     * @param rgbValues An array of colors
     * @param red       Red correction gamma value
     * @param green     Green correction gamma value
     * @param blue      Blue correction gamma value
     */
    public static void applyGamma(int[] rgbValues, float red, float green, float blue) {
        final byte[] redGamma = new byte[256];
        final byte[] greenGamma = new byte[256];
        final byte[] blueGamma = new byte[256];

        // Builds a 256-entry table per channel so the power function runs 768 times whatever the
        // image size; entry i is 255 times (i/255) raised to 1/gamma, plus 0.5, rounded and capped
        // at 255, so gamma 2.2 maps 64 to about 136.6 before rounding.
        for (int i = 0; i < 256; i++) {
            redGamma[i] = (byte) MathUtils.min(255, TypeUtils.roundToInt((255.0 * MathUtils.pow((double) i / 255.0, (1.0 / red)) + 0.5)));
            greenGamma[i] = (byte) MathUtils.min(255, TypeUtils.roundToInt((255.0 * MathUtils.pow((double) i / 255.0, (1.0 / green)) + 0.5)));
            blueGamma[i] = (byte) MathUtils.min(255, TypeUtils.roundToInt((255.0 * MathUtils.pow((double) i / 255.0, (1.0 / blue)) + 0.5)));
        }

        for (int i = 0; i < rgbValues.length; i++) {
            int color = rgbValues[i];
            // Table bytes are signed, so & 0xff restores 0 to 255 before shifting back into place.
            rgbValues[i] = color & 0xFF000000 | ((redGamma[(color >> 16) & 0xff] & 0xff) << 16)
                    | ((greenGamma[(color >> 8) & 0xff] & 0xff) << 8) | (blueGamma[color & 0xff] & 0xff);
        }
    }


    /**
     * Adjusts the brightness of the image.
     *
     * @param rgbValues An array of colors
     * @param value     The brightness correction value. Clamped to the range -255 to 255.
     */
    public static void adjustBrightness(int[] rgbValues, int value) {
        if (value < -255) {
            value = -255;
        } else if (value > 255) {
            value = 255;
        }

        for (int k = 0; k < rgbValues.length; ++k) {
            final int color = rgbValues[k];

            int red = (color >> 16) & 0xff;
            // Each channel is shifted by the same amount and clamped, e.g. value 40 turns red 230
            // into 255 and red 10 into 50.
            red += value;
            if (red < 0) {
                red = 0;
            } else if (red > 255) {
                red = 255;
            }

            int green = (color >> 8) & 0xff;
            green += value;
            if (green < 0) {
                green = 0;
            } else if (green > 255) {
                green = 255;
            }

            int blue = color & 0xff;
            blue += value;
            if (blue < 0) {
                blue = 0;
            } else if (blue > 255) {
                blue = 255;
            }

            rgbValues[k] = color & 0xFF000000 | (red << 16) | (green << 8) | blue;
        }
    }

    /**
     * Adjusts contrast.
     *
     * @param rgbValues An array of colors
     * @param value     The contrast correction value. Clamped to the range -100 to 100.
     */
    public static void adjustContrast(int[] rgbValues, float value) {
        if (value < -100) {
            value = -100;
        } else if (value > 100) {
            value = 100;
        }

        // The factor is squared, so 50 gives 2.25, 0 gives 1 and -100 gives 0, which maps every
        // channel to the midpoint 127.5.
        float factor = (100 + value) / 100;
        factor *= factor;

        for (int k = 0; k < rgbValues.length; ++k) {
            final int color = rgbValues[k];

            float red = (color >> 16) & 0xff;
            float green = (color >> 8) & 0xff;
            float blue = color & 0xff;

            // Channels are scaled to 0..1 so the stretch pivots on 0.5: with factor 2.25, red 200
            // becomes (0.784 - 0.5) * 2.25 + 0.5, about 1.14, times 255 about 290, then clamped to
            // 255.
            red = red / 255.0f;
            green = green / 255.0f;
            blue = blue / 255.0f;

            // apply
            red = ((red - 0.5f) * factor + 0.5f) * 255f;
            green = ((green - 0.5f) * factor + 0.5f) * 255f;
            blue = ((blue - 0.5f) * factor + 0.5f) * 255f;

            // clamp
            if (red < 0) {
                red = 0;
            } else if (red > 255) {
                red = 255;
            }

            if (green < 0) {
                green = 0;
            } else if (green > 255) {
                green = 255;
            }

            if (blue < 0) {
                blue = 0;
            } else if (blue > 255) {
                blue = 255;
            }

            rgbValues[k] = color & 0xFF000000 | ((TypeUtils.toByte(red) & 0xff) << 16) |
                    ((TypeUtils.toByte(green) & 0xff) << 8) |
                    (TypeUtils.toByte(blue) & 0xff);
        }
    }


    /**
     * Computes a threshold using Otsu algorithm
     *
     * @param rgbValues An array of colors
     * @return The computed threshold
     */
    public static byte computeThreshold(int[][] rgbValues) {
        final int[] hist = new int[256];

        int pixels = 0;
        // Luminance weights 0.2126, 0.7152 and 0.0722 sum to 1, so white lands at index 255 and
        // the index stays inside the histogram; rows may differ in length since each row's own
        // length is counted.
        for (int[] row : rgbValues) {
            for (int color : row) {
                hist[TypeUtils.roundToInt((0.2126 * ((color >> 16) & 0xff))
                        + (0.7152 * ((color >> 8) & 0xff)) + (0.0722 * (color & 0xff)))]++;
            }
            pixels += row.length;
        }
        return findOtsuThreshold(hist, pixels);
    }

    /**
     * Tries every level k as the split and keeps the one with the largest between-class variance
     * wB * wF * (mB - mF)^2, where wB counts pixels at or below k. Two pixels at 10 and two at 200
     * give 4 * 190^2 at k 10; later empty levels tie and strict > keeps 10, and k 200 ends the
     * loop since no foreground remains.
     */
    public static byte findOtsuThreshold(int[] hist, int totalPixels) {
        float sum = 0;
        for (int k = 0; k < hist.length; ++k) {
            sum += k * hist[k];
        }

        float sumB = 0;
        int wB = 0, wF;
        float varMax = 0;
        int threshold = 0;

        for (int k = 0; k < hist.length; ++k) {

            wB += hist[k];

            // Leading empty levels are skipped; with no pixels at all the threshold stays 0.
            if (wB == 0) {
                continue;
            }

            wF = totalPixels - wB;
            if (wF == 0) {
                break;
            }

            sumB += k * hist[k];

            float mB = sumB / wB;
            float mF = (sum - sumB) / wF;

            float varBetween = (float) wB * (float) wF * (float) (mB - mF) * (float) (mB - mF);
            if (varBetween > varMax) {
                varMax = varBetween;
                threshold = k;
            }
        }

        // Levels above 127 come back negative in the byte, so callers need & 0xff to read 0 to
        // 255.
        return (byte) threshold;
    }

    /**
     * Applies grayscale filter to the color array
     *
     * @param rgbValues An array of colors
     */
    public static void toGrayscale(int[] rgbValues) {
        for (int i = 0; i < rgbValues.length; i++) {
            final int color = rgbValues[i];
            // Same luminance weights as computeThreshold; the gray byte goes into all three
            // channels and alpha is kept.
            byte gray = TypeUtils.toByte((0.2126 * ((color >> 16) & 0xff))
                    + (0.7152 * ((color >> 8) & 0xff)) + (0.0722 * (color & 0xff)));
            rgbValues[i] = ((color >> 24) & 0xff) << 24 | (gray & 0xff) << 16 | (gray & 0xff) << 8 | (gray & 0xff);
        }
    }

    private ImageAdjustments() {
    }
}
