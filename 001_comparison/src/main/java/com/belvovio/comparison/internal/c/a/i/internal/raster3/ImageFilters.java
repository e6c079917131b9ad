/*
 * Static pixel operations on packed ARGB int arrays: gamma, brightness and contrast changes,
 * grayscale conversion, an Otsu threshold search, and an adaptive threshold over adjacent pixel
 * blocks. The array routines edit their input in place and keep each alpha byte while rewriting
 * red, green and blue. Grayscale uses the Rec. 709 luminance weights declared here. The adaptive
 * threshold first converts its blocks to gray, then builds an integral image so that each window
 * sum costs four lookups.
 */
package com.belvovio.comparison.internal.c.a.i.internal.raster3;

import com.belvovio.comparison.internal.core.graphics.imaging.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.util.MathUtils;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.conversion.TypeCaster;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.effects.PixelBlock;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.imaging2.Size2;

public final class ImageFilters {
    /**
     * Mask that selects the alpha byte of a packed ARGB pixel.
     */
    public static final int ALPHA_MASK = 0xFF000000;
    /**
     * The red, green and blue weights add up to 1.0, so a gray value from three 0..255 channels
     * stays within 0..255.
     */
    public static final double RED_WEIGHT = 0.2126;
    public static final float RED_WEIGHT_FLOAT = (float) RED_WEIGHT;
    public static final double GREEN_WEIGHT = 0.7152;
    public static final float GREEN_WEIGHT_FLOAT = (float) GREEN_WEIGHT;
    public static final double BLUE_WEIGHT = 0.0722;
    public static final float BLUE_WEIGHT_FLOAT = (float) BLUE_WEIGHT;

    private ImageFilters() {
    }

    public static void applyGamma(int[] pixels, float gammaR, float gammaG, float gammaB) {
        // Each channel gets a lookup table that maps every 8-bit value through v^(1/gamma),
        // rounded and capped at 255. With gamma 2.0, 64 becomes 128, which brightens the midtones;
        // gamma 1.0 leaves values unchanged.
        final byte[] rgbArray = new byte[256];
        final byte[] rgbArray0 = new byte[256];
        final byte[] rgbArray1 = new byte[256];
        for (int i = 0; i < 256; ++i) {
            rgbArray[i] = (byte) MathUtils.min(255, TypeCaster.toInt(255.0 * MathUtils.pow(i / 255.0, 1.0 / gammaR) + 0.5));
            rgbArray0[i] = (byte) MathUtils.min(255, TypeCaster.toInt(255.0 * MathUtils.pow(i / 255.0, 1.0 / gammaG) + 0.5));
            rgbArray1[i] = (byte) MathUtils.min(255, TypeCaster.toInt(255.0 * MathUtils.pow(i / 255.0, 1.0 / gammaB) + 0.5));
        }
        for (int i = 0; i < pixels.length; ++i) {
            // The mask keeps the alpha byte. Each table byte is masked with 255 so that values
            // above 127 are not sign-extended when shifted into place.
            pixels[i] = (pixels[i] & -16777216) | ((rgbArray[((pixels[i] >> 16) & 255)] & 255) << 16) | ((rgbArray0[((pixels[i] >> 8) & 255)] & 255) << 8) | (rgbArray1[pixels[i] & 255] & 255);
        }
    }

    public static void adjustBrightness(int[] colors, int brightnessPercent) {
        // The offset is clamped to -255..255 and added to every channel, and each result is
        // clamped to 0..255. With an offset of 40, a red of 230 becomes 255 and a red of 100
        // becomes 140.
        if (brightnessPercent < -255) brightnessPercent = -255;
        else if (brightnessPercent > 255) brightnessPercent = 255;
        for (int i = 0; i < colors.length; i++) {
            int r = ((colors[i] >> 16) & 0xFF) + brightnessPercent;
            if (r < 0) r = 0;
            else if (r > 255) r = 255;

            int g = ((colors[i] >> 8) & 0xFF) + brightnessPercent;
            if (g < 0) g = 0;
            else if (g > 255) g = 255;

            int b = (colors[i] & 0xFF) + brightnessPercent;
            if (b < 0) b = 0;
            else if (b > 255) b = 255;

            colors[i] = colors[i] & 0xFF000000 | r << 16 | g << 8 | b;
        }
    }

    public static void adjustContrast(int[] colors, float contrastPercent) {
        if (contrastPercent < -100) contrastPercent = -100;
        else if (contrastPercent > 100) contrastPercent = 100;
        // The factor is (100 + percent) / 100 and is applied squared, around mid-gray. At 50
        // percent the factor is 1.5, squared 2.25, so a red of 200 becomes ((0.784 - 0.5) * 2.25 +
        // 0.5) * 255 ≈ 290 and is clamped to 255. At -100 percent every channel becomes 127.5
        // before conversion.
        final float contrast = (100 + contrastPercent) / 100.0f;
        final float sqr = contrast * contrast;
        for (int i = 0; i < colors.length; i++) {
            final float r = (((colors[i] >> 16) & 0xFF)) / 255.0f;
            final float g = (((colors[i] >> 8) & 0xFF)) / 255.0f;
            final float b = ((colors[i] & 0xFF)) / 255.0f;
            final float r1 = ((r - 0.5f) * sqr + 0.5f) * 255.0f;
            final float g1 = ((g - 0.5f) * sqr + 0.5f) * 255.0f;
            final float b1 = ((b - 0.5f) * sqr + 0.5f) * 255.0f;
            float r2 = r1;
            if (r2 < 0) r2 = 0;
            else if (r2 > 255) r2 = 255;
            float g2 = g1;
            if (g2 < 0) g2 = 0;
            else if (g2 > 255) g2 = 255;
            float b2 = b1;
            if (b2 < 0) b2 = 0;
            else if (b2 > 255) b2 = 255;


            // Masking with 0xFF reads each converted byte as an unsigned 0..255 channel.
            colors[i] = colors[i] & 0xFF000000 | (TypeCaster.toByte(r2) & 0xFF) << 16 | (TypeCaster.toByte(g2) & 0xFF) << 8 | (TypeCaster.toByte(b2) & 0xFF);
        }
    }


    public static byte computeOtsuThreshold(int[][] imArray) {
        // Counts the luminance of every pixel in every row, which may differ in length, into 256
        // bins. It then lets findOtsuThreshold choose the split.
        final int ngreyLevels = 256;
        int total = 0;
        final int[] hist = new int[ngreyLevels];
        for (final int[] imArray1 : imArray) {
            for (final int pixel : imArray1) {
                // Because the weights add up to 1.0, white lands in bin 255, the last one.
                hist[TypeCaster.toInt(RED_WEIGHT * ((pixel >> 16) & 0xFF) + GREEN_WEIGHT * ((pixel >> 8) & 0xFF) + BLUE_WEIGHT * (pixel & 0xFF))]++;
            }
            total += imArray1.length;
        }

        return findOtsuThreshold(hist, total);
    }

    /**
     * Otsu's method: for each candidate t, pixels in bins up to t form the background and the rest
     * the foreground, and the t that maximises wB * wF * (mB - mF)^2 is kept.
     */
    public static byte findOtsuThreshold(int[] histogram, int total) {
        float sum = 0;
        for (int i = 0; i < histogram.length; i++) {
            sum += i * histogram[i];
        }
        float sumB = 0;
        int wB = 0;
        int wF = 0;
        float varBetween = 0;
        int threshold = 0;
        float varMax = 0;
        for (int t = 0; t < histogram.length; t++) {
            wB += histogram[t];
            // Empty leading bins are skipped, and the loop stops once every pixel is in the
            // background, because the foreground would then be empty.
            if (wB == 0) continue;
            wF = total - wB;
            if (wF == 0) break;
            sumB += (t * histogram[t]);
            float mB = sumB / wB;
            float mF = (sum - sumB) / wF;
            varBetween = (float) wB * wF * (mB - mF) * (mB - mF);
            // Only a strictly greater variance replaces the best, so ties keep the lowest t. If
            // every pixel falls in one bin, no split scores above zero and the result is 0.
            if (varBetween > varMax) {
                threshold = t;
                varMax = varBetween;
            }
        }
        // The byte cast makes thresholds above 127 negative, so callers read the result with &
        // 0xFF to get 0..255.
        return (byte) threshold;
    }

    public static void toGrayscale(int[] colors) {
        for (int i = 0; i < colors.length; i++) {
            // All three channels get the same luminance, so pure red 255 turns into a gray of
            // about 54.
            final byte pixel = TypeCaster.toByte(RED_WEIGHT * ((colors[i] >> 16) & 0xFF) + GREEN_WEIGHT * ((colors[i] >> 8) & 0xFF) + BLUE_WEIGHT * (colors[i] & 0xFF));
            colors[i] = colors[i] & 0xFF000000 | (pixel & 0xFF) << 16 | (pixel & 0xFF) << 8 | (pixel & 0xFF);
        }
    }

    public static int toGrayscalePixel(int color) {
        final byte pixel = TypeCaster.toByte(RED_WEIGHT * ((color >> 16) & 0xFF) + GREEN_WEIGHT * ((color >> 8) & 0xFF) + BLUE_WEIGHT * (color & 0xFF));
        // Unlike toGrayscale, this returns a new pixel and keeps the input's alpha.
        return ((color >> 24) & 0xFF) << 24 | (pixel & 0xFF) << 16 | (pixel & 0xFF) << 8 | (pixel & 0xFF);
    }

    /**
     * Sets each pixel of the blocks to black or white, in place, by comparing it with the mean of
     * a square window around it. The blocks must tile the image row by row.
     */
    public static void applyAdaptiveThreshold(final PixelBlock[] colors, final Size2 imageAreaSize, double threshold, int windowSize) {
        if (colors == null) {
            throw new ArgumentNullException("colors");
        }
        Rectangle2 rectangle = Rectangle2.getEmpty();
        for (final PixelBlock block : colors) {
            Rectangle2 r = block.getBounds();
            // A block with left 0 starts a new row and must begin at the bottom of the union so
            // far. Any other block must end at that same bottom, which keeps it in the current
            // row.
            if ((r.getLeft() == 0 && r.getTop() != rectangle.getBottom()) || (r.getLeft() > 0 && r.getBottom() != rectangle.getBottom())) {
                throw new ArgumentOutOfRangeException("colors", "Next rectangle is not adjacent to previous one.");
            }
            Rectangle2.union(rectangle, r).copyTo(rectangle);
        }
        // The image area must be positive and must fit inside the union of the blocks.
        if (imageAreaSize.getWidth() > rectangle.getWidth() || imageAreaSize.getHeight() > rectangle.getHeight() ||
                imageAreaSize.getWidth() <= 0 || imageAreaSize.getHeight() <= 0) {
            throw new ArgumentOutOfRangeException("imageAreaSize", "Parameter is incorrect due to too big or too small area size.");
        }

        // A windowSize of -1 asks for an automatic size. Any other value must be at least 2 and no
        // larger than the union's width or height.
        if ((windowSize <= 1 && windowSize != -1) || windowSize > rectangle.getWidth() || windowSize > rectangle.getHeight()) {
            throw new ArgumentOutOfRangeException("windowSize", "Parameter is incorrect due to too big value or is negative.");
        }

        // A threshold outside 0..1 is replaced by 0.15.
        threshold = (threshold < 0 || threshold > 1) ? 0.15 : threshold;
        int w = imageAreaSize.getWidth(); // Width of the single plane of the src image.
        int h = imageAreaSize.getHeight(); // Height of the single plane of the src image.

        int s2 = windowSize;
        if (windowSize == -1) {
            // calculate automatically
            s2 = (MathUtils.max(3, imageAreaSize.getWidth() / 8 | 1) / 2);
        }

        /* generate image Integral */
        int count = 0;
        for (PixelBlock rectangles1 : colors) {
            // Convert to grayscale. Threshold operates on the intensity.
            int[] rectangleColors = rectangles1.getPixels();
            // Blocks are converted in place, so the blue byte of each pixel holds the gray value
            // that is read below.
            toGrayscale(rectangleColors);
            count += rectangleColors.length;
        }
        // data holds each block's gray values at their place in a row-major image w pixels wide,
        // so j*w + i indexes it.
        final int[] data = new int[count];
        int index = 0;
        for (PixelBlock rectangle1 : colors) {
            final Rectangle2 r = rectangle1.getBounds();
            final int[] rectangleColors = rectangle1.getPixels();
            for (int j = MathUtils.max(r.getTop(), 0); j < MathUtils.min(r.getBottom(), h); ++j) {
                for (int i = MathUtils.max(r.getLeft(), 0); i < MathUtils.min(r.getRight(), w); ++i) {
                    data[j * w + i] = rectangleColors[(j - r.getTop()) * r.getWidth() + (i - r.getLeft())] & 0xFF;
                }
            }
        }

        final int[] mIntegralImage1 = new int[count]; // The integral image. Single plane. 32 bit.
        int sum, pos;
        // Builds the summed-area table one column at a time. sum is the running total down column
        // i, and adding the entry to its left gives the total of the rectangle from (0,0) to
        // (i,j).
        for (int i = 0; i < w; ++i) {
            sum = 0;
            for (int j = 0; j < h; ++j) {
                pos = j * w + i;
                sum = data[pos] + sum;
                if (i == 0)
                    mIntegralImage1[pos] = sum;
                else
                    mIntegralImage1[pos] = mIntegralImage1[pos - 1] + sum;
            }
        }
        for (final PixelBlock colors1 : colors) {
            final int left = MathUtils.max(colors1.getBounds().getLeft(), 0);
            final int right = MathUtils.min(colors1.getBounds().getRight(), w);
            final int top = MathUtils.max(colors1.getBounds().getTop(), 0);
            final int bottom = MathUtils.min(colors1.getBounds().getBottom(), h);
            index = 0;
            final int[] rectangleColors = colors1.getPixels();
            for (int j = top; j < bottom; ++j) {
                for (int i = left; i < right; ++i) {
                    final int i0, j0, i1, j1;
                    // Window bounds are clamped to the image, so windows near an edge cover fewer
                    // pixels.
                    i0 = Math.max(i - s2, 0);
                    i1 = (i + s2 >= w ? w - 1 : i + s2);
                    int i2 = Math.max(i0 - 1, 0);
                    pos = j * w + i;
                    j0 = Math.max(j - s2, 0);
                    j1 = (j + s2 >= h ? h - 1 : j + s2);
                    int j2 = Math.max(j0 - 1, 0);
                    // The window sum uses the four-corner rule: the bottom-right entry, minus the
                    // entries above and to the left, plus the diagonal entry.
                    sum = mIntegralImage1[j1 * w + i1] - mIntegralImage1[j2 * w + i1] - mIntegralImage1[j1 * w + i2]
                            + mIntegralImage1[j2 * w + i2];
                    final int neighborNum = (i1 - i0) * (j1 - j0);
                    int dst = data[pos];
                    // A pixel becomes black when its value times the window count is at most (1 -
                    // threshold) of the window sum. With the default of 0.15, that means at least
                    // 15 percent darker than the local mean; any other pixel becomes white. The
                    // long product keeps the comparison from overflowing int.
                    dst = ((long) dst * neighborNum <= TypeCaster.toLong(sum * (1.0 - threshold))) ? 0x00 : 0xFF;
                    final int color = rectangleColors[index];
                    // Alpha is kept, and all three color channels are set to either 0 or 255.
                    rectangleColors[index] = ((color >> 24) & 0xFF) << 24 | (dst & 0xFF) << 16 | (dst & 0xFF) << 8 | (dst & 0xFF);
                    index++;
                }
            }
        }
    }
}
