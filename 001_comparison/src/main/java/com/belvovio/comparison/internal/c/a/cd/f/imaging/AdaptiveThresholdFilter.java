/*
 * Turns an image of three bytes per pixel into black and white using a local adaptive threshold. A
 * first pass reduces each pixel to a gray level and stores it in the first byte of that pixel's
 * triple in a scratch array. A second pass visits each pixel and averages the gray levels of the
 * surrounding block, clipped to the image. It then derives the standard deviation and sets all
 * three output bytes to 0xFF or 0x00. The input is only read, and a new buffer of the same length
 * is returned.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging;

import com.belvovio.comparison.internal.imaging.ByteFilter;
import com.belvovio.comparison.internal.shaded.graphics.cad.core.runtime.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;

/**
 * Adaptive threshold filter: binarizes an RGB image using the mean and standard
 * deviation of the gray values in a square block around each pixel.
 */
public class AdaptiveThresholdFilter implements ByteFilter {

    /**
     * the blockSize
     */
    private int blockSize = 41;

    /**
     * Binarizes the supplied RGB buffer.
     *
     * @param rgbBytes the rgbBytes, 3 bytes per pixel
     * @param width image width in pixels
     * @param height image height in pixels
     * @return the calculated result.
     */
    @Override
    public final byte[] filter(byte[] rgbBytes, int width, int height) {
        byte[] rgbOutBytes = new byte[rgbBytes.length];
        // Half-width of the window: with blockSize 41 this is 20, so the window spans x-20..x+20
        // and y-20..y+20.
        int blockSize2 = this.blockSize / 2;
        // The negative factor puts the threshold below the local mean. For example, mean 100 and
        // stdDev 20 give 100 - 0.70*20 = 86, so a gray of 90 becomes white and 80 becomes black.
        double totalMeanKoef = -0.70;

        byte[] grayBytes = new byte[rgbBytes.length];
        double redLightPortion = 0.299d;
        double greenLightPortion = 0.587d;
        double blueLightPortion = 0.114d;

        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                int pixelPos = y * width + x;
                int rgbBytesPos = pixelPos * 3;
                // The first byte of each triple gets the blue weight and the third gets the red
                // weight, so the buffer is read in blue, green, red order.
                byte grayByte = TypeUtils.toByte(blueLightPortion * (rgbBytes[rgbBytesPos] & 0xFF)
                        + greenLightPortion * (rgbBytes[rgbBytesPos + 1] & 0xFF)
                        + redLightPortion * (rgbBytes[rgbBytesPos + 2] & 0xFF)
                );
                grayBytes[rgbBytesPos] = grayByte;
            }
        }

        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {

                int sumMean = 0;
                double sumSqMean = 0;
                int blockPixelsQty = 0;

                for (int xB = -blockSize2; xB <= blockSize2; xB++) {
                    for (int yB = -blockSize2; yB <= blockSize2; yB++) {
                        int xP = x + xB;
                        int yP = y + yB;
                        // Window cells outside the image are skipped, so edge pixels average fewer
                        // samples. The centre pixel is always inside, so the count is at least 1
                        // and the division below is never by zero.
                        if ((xP >= 0) && (xP < width) && (yP >= 0) && (yP < height)) {
                            int pixelPos = yP * width + xP;
                            int rgbBytesPos = pixelPos * 3;
                            int pixelValue = grayBytes[rgbBytesPos] & 0xFF;
                            sumMean += pixelValue;
                            sumSqMean += pixelValue * pixelValue;
                            blockPixelsQty++;
                        }
                    }
                }

                // Integer division truncates the mean before it is used for both the variance and
                // the threshold.
                int mean = sumMean / blockPixelsQty;
                double variance = sumSqMean / blockPixelsQty - mean * mean;
                double stdDev = MathUtils.sqrt(variance);
                double threshold = mean + totalMeanKoef * stdDev;

                int pixelPos = y * width + x;
                int rgbBytesPos = pixelPos * 3;
                int pixelValue = grayBytes[rgbBytesPos] & 0xFF;
                // The comparison is strict, so a pixel exactly equal to the threshold becomes
                // black.
                byte binaryValue = (byte) (pixelValue > threshold ? 0xFF : 0x00);
                rgbOutBytes[rgbBytesPos] = binaryValue;
                rgbOutBytes[rgbBytesPos + 1] = binaryValue;
                rgbOutBytes[rgbBytesPos + 2] = binaryValue;
            }
        }

        return rgbOutBytes;
    }

}
