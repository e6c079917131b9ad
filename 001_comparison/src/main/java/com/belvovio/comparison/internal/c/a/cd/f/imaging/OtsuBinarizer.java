/*
 * Turns a 3-byte-per-pixel image into black and white. It converts each pixel to gray, uses Otsu's
 * method on a 256-bin histogram to pick a threshold, and then sets all three bytes of each pixel
 * to 255 or to 0.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging;

import com.belvovio.comparison.internal.imaging.ByteFilter;
import com.belvovio.comparison.internal.libs.graphics.cad.core.types.TypeUtils;

public class OtsuBinarizer implements ByteFilter {

    @Override
    public final byte[] filter(byte[] pixels, int width, int height)
    {
        // The output has the input's length. pixels must hold at least 3 × width × height bytes,
        // and any bytes past that stay 0.
        byte[] target = new byte[pixels.length];

        int[] histogram = new int[256];
        byte[] grayPixels = new byte[pixels.length];
        double redLuminance = 0.299;
        double greenLuminance = 0.587;
        double blueLuminance = 0.114;
        // pixels are 3-byte triples in blue, green, red order
        for (int x = 0; x < width; x++)
        {
            for (int y = 0; y < height; y++)
            {
                int pixelPosition = 3 * (y * width + x);
                byte grayValue = TypeUtils.toByte((blueLuminance * (pixels[pixelPosition] & 255)) + (greenLuminance * (pixels[pixelPosition + 1] & 255)) + (redLuminance * (pixels[pixelPosition + 2] & 255)));
                // Only the first byte of each triple in grayPixels is written, and the final pass
                // reads that same byte.
                grayPixels[pixelPosition] = grayValue;
                histogram[grayValue & 255]++;
            }
        }

        int totalPixels = width * height;
        float sk, w0, w1, u0, u1, u, v, max;
        sk = 0;
        w0 = 0;
        w1 = totalPixels;
        u0 = 0;
        u1 = 0;
        u = 0;
        v = 0;
        max = 0;
        // sk is the sum of gray level times count. w0 and w1 count the pixels at or below and
        // above the candidate level, and u and u1 are those two groups' mean gray.
        int threshold = 0;

        for (int i = 0; i < 256; i++)
        {
            sk += i * histogram[i];
        }

        // Otsu: pick the threshold with the largest between-class variance
        for (int i = 0; i < 256; i++)
        {
            w0 += histogram[i];
            if (w0 == 0)
            {
                continue;
            }
            w1 = totalPixels - w0;
            // Once every pixel is in the lower group there is nothing left to split. For an image
            // of a single gray level, max stays 0 and threshold stays 0.
            if (w1 == 0)
            {
                break;
            }
            u0 += i * histogram[i];
            u = u0 / w0;
            u1 = (sk - u0) / w1;
            v = w0 * w1 * (u - u1) * (u - u1);
            // The strict > keeps the first level that reaches the maximum. With half the pixels at
            // 10 and half at 200, levels 10 to 199 tie, so threshold is 10.
            if (v > max)
            {
                max = v;
                threshold = i;
            }
        }

        for (int x = 0; x < width; x++)
        {
            for (int y = 0; y < height; y++)
            {
                int position = 3 * (y * width + x);
                // Only gray strictly above threshold becomes white, so in that example 200 maps to
                // 255 and 10 maps to 0.
                target[position + 2] = target[position + 1] = target[position] = (byte)((grayPixels[position] & 255) > threshold ? 255 : 0);
            }
        }

        return target;
    }

}
