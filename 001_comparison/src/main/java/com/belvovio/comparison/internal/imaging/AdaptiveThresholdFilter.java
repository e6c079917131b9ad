/*
 * Thresholds a three-bytes-per-pixel image to black and white by comparing each pixel's gray value
 * with the mean gray of the square window around it, minus a fixed offset. Pixels above that local
 * threshold become 255 in all three bytes and the rest become 0; src must hold at least 3 × width
 * × height bytes, row by row.
 */
package com.belvovio.comparison.internal.imaging;

import com.belvovio.comparison.internal.core.engine.imaging.runtime.types.TypeUtils;

public class AdaptiveThresholdFilter implements com.belvovio.comparison.internal.imaging.ByteFilter {
    private int blockSize;
    private int offset;

    public AdaptiveThresholdFilter() {
        this.blockSize = 15;
        this.offset = 10;
    }

    @Override
    public final byte[] filter(byte[] src, int width, int height) {
        byte[] dst = new byte[src.length];
        // With blockSize 15, integer division gives radius 7, so each window covers at most 15 ×
        // 15 = 225 pixels.
        int radius = this.blockSize / 2;
        byte[] luma = new byte[src.length];
        // The weights put 0.114 on each pixel's first byte and 0.299 on its third, so bytes are
        // read in blue, green, red order.
        double luminanceWeight = 0.299;
        double greenWeight = 0.587;
        double delta = 0.114;

        for (int col = 0; col < width; col++) {
            for (int row = 0; row < height; row++) {
                int pixelOffset = 3 * (col + row * width);
                luma[pixelOffset] = TypeUtils.toByte(
                        delta * (double) (src[pixelOffset] & 255) +
                                greenWeight * (double) (src[pixelOffset + 1] & 255) +
                                luminanceWeight * (double) (src[pixelOffset + 2] & 255));
            }
        }

        for (int col = 0; col < width; col++) {
            for (int row = 0; row < height; row++) {
                double sum = 0;
                int count = 0;

                for (int offsetX = -radius; offsetX <= radius; offsetX++) {
                    for (int offsetY = -radius; offsetY <= radius; offsetY++) {
                        int sampleCol = col + offsetX;
                        int sampleRow = row + offsetY;

                        // Cells outside the image are skipped and not counted, so edge pixels
                        // average a smaller window; the centre always counts, so count is never
                        // zero.
                        if (sampleCol >= 0 && sampleCol < width && sampleRow >= 0 && sampleRow < height) {
                            sum += luma[3 * (sampleCol + sampleRow * width)] & 255;
                            count++;
                        }
                    }
                }

                // Example: a window mean of 100 gives threshold 90, so gray 91 turns white and
                // gray 90 turns black.
                double threshold = sum / count - this.offset;
                double luminance = luma[3 * (col + row * width)] & 255;
                byte output = (byte) ((luminance > threshold) ? 255 : 0);
                int index = 3 * (col + row * width);
                dst[index] = output;
                dst[index + 1] = output;
                dst[index + 2] = output;
            }
        }

        return dst;
    }
}
