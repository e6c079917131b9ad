/*
 * Static image helpers. They redraw a BufferedImage into another pixel type, compute
 * alpha-weighted luminance, turn a 32-bit ARGB ImageSource into a grayscale or one-bit image
 * through pixel filters, pick a binarization threshold with Otsu's method over a luminance
 * histogram, and shrink dimensions to fit a square bound.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.c.a.n.core.common.MathUtil;
import com.belvovio.comparison.internal.c.a.n.core.drawing.ImageConverter;
import com.belvovio.comparison.internal.c.a.n.core.drawing.ImageSource;
import com.belvovio.comparison.internal.c.a.n.system.exceptions.ArgumentException;

import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.FilteredImageSource;

public class ImageUtils {
    public static BufferedImage convertImageType(BufferedImage original, int imageType) {
        BufferedImage newImage = new BufferedImage(original.getWidth(), original.getHeight(), imageType);
        Graphics graphics = newImage.createGraphics();
        graphics.drawImage(original, 0, 0, null);
        graphics.dispose();
        return newImage;
    }

    public static int luminance(int alpha, int r, int g, int b) {
        // Uses the 0.299/0.587/0.114 luma weights scaled by alpha, so a fully transparent pixel
        // scores 0. For example, alpha 128, r 200, g 100 and b 50 give 124.2 * 128/255 = 62.3,
        // which rounds to 62.
        int luminance = Math.round((alpha / 255f) * ((0.299f * r) + (0.587f * g) + (0.114f * b)));

        if (luminance < 0) {
            luminance = 0;
        }

        if (luminance > 255) {
            luminance = 255;
        }

        return luminance;
    }

    public static int argbLuminance(int argb) {
        // Masking each shifted byte with 0xFF drops the sign bits that the arithmetic shift brings
        // in when alpha is above 127.
        return luminance((argb >> 24) & 0xFF,  (argb >> 16) & 0xFF, (argb >> 8) & 0xFF, argb & 0xFF);
    }

    public static ImageSource applyPixelFilter(ImageSource imageSource) {
        // Rejects any pixel format other than the one the message names before any conversion is
        // done.
        if (imageSource.getPixelFormat() != 2498570) {
            throw new ArgumentException("PixelFormat: Format32bppArgb is expected");
        }

        PixelFilter filter = new PixelFilter();
        FilteredImageSource producer = new FilteredImageSource(ImageSource.toBufferedImage(imageSource).getSource(), filter);
        BufferedImage image = new BufferedImage(imageSource.getWidth(), imageSource.getHeight(), BufferedImage.TYPE_BYTE_GRAY);
        Graphics g = image.createGraphics();
        try
        {
            g.drawImage(Toolkit.getDefaultToolkit().createImage(producer), 0, 0, null);
        } finally {
            g.dispose();
        }
        return ImageSource.fromBufferedImage(image);
    }

    public static ImageSource applyIndexedFilter(ImageSource imageSource, int threshold) {
        if (imageSource.getPixelFormat() != 2498570) {
            throw new ArgumentException("PixelFormat: Format32bppArgb is expected");
        }

        // The threshold goes to IndexedPixelFilter, and the TYPE_BYTE_BINARY target stores one bit
        // per pixel.
        IndexedPixelFilter filter = new IndexedPixelFilter(threshold);
        FilteredImageSource producer = new FilteredImageSource(ImageSource.toBufferedImage(imageSource).getSource(), filter);
        //create target image
        BufferedImage image = new BufferedImage(imageSource.getWidth(), imageSource.getHeight(), BufferedImage.TYPE_BYTE_BINARY);
        //create graphics to draw through the filter
        Graphics g = image.createGraphics();
        try
        {
            //this is the way to go through the filter
            g.drawImage(Toolkit.getDefaultToolkit().createImage(producer), 0, 0, null);
        } finally {
            g.dispose();
        }

        return ImageSource.fromBufferedImage(image);
    }

    public static int otsuThreshold(ImageSource imageSource) {
        int histogram[] = new int[256];

        //luminance levels
        for (int y = 0; y < imageSource.getHeight(); y++) {
            for (int x = 0; x < imageSource.getWidth(); x++) {
                int argb = imageSource.getPixel(x, y).toArgb();
                int luminance = argbLuminance(argb);
                histogram[luminance & 0xFF]++;
            }
        }

        // Pixel count. For an empty image it is 0, every step of the loop below is skipped, and 0
        // is returned.
        int total = imageSource.getWidth() * imageSource.getHeight();

        long sum = 0;
        int weightB = 0;
        int weightF = 0;

        double varianceMax = 0.0;
        int threshold = 0;
        long sumB = 0;

        for (int t = 0; t < histogram.length; t++) {
            sum = sum + (long) t * histogram[t];
        }

        // Walks thresholds upward from 0, treating pixels at or below t as background and the rest
        // as foreground. Steps where either side is empty are skipped, so an image with a single
        // luminance level returns 0.
        for (int t = 0; t < histogram.length; t++) {
            weightB = weightB + histogram[t];
            weightF = total - weightB;

            if ((weightB == 0) || (weightF == 0)) {
                continue;
            }

            sumB = sumB + ((long) t * histogram[t]);

            // Calculate weighted mean of both pixel groups
            double meanB = sumB * 1.0 / weightB;
            double meanF = (sum - sumB) * 1.0 / weightF;

            // Calculate weighted variance
            double varianceBetween = weightB * 1.0 / total * (weightF * 1.0 / total) * Math.pow(meanB - meanF, 2);

            // The strict comparison keeps the first t that reaches the maximum. An image half at 0
            // and half at 255 gives the same variance for every t from 0 to 254, so it returns 0.
            if (varianceBetween > varianceMax) {
                varianceMax = varianceBetween;
                threshold = t;
            }
        }

        return threshold;
    }

    public static ImageSource computeFitSize(int imageWidth, int imageHeight, int size) {
        // The ratio is the larger overshoot of the two sides and never goes below 1, so images
        // only shrink and keep their aspect. For example, 800x600 with size 200 gives ratios 4 and
        // 3, so 4, and the result is 200x150.
        double ratio = MathUtil.max(imageWidth > size ? imageWidth * 1.0 / size : 1, (imageHeight > size ? imageHeight * 1.0 / size : 1));
        // Truncation can reach 0 for a very thin side, and the floor of 1 keeps both sides
        // positive.
        int width = MathUtil.max((int) (imageWidth / ratio), 1);
        int height = MathUtil.max((int) (imageHeight / ratio), 1);
        return new ImageSource(width, height);
    }

    public static ImageSource fitToBounds(ImageConverter image, int size) {
        return computeFitSize(image.getWidth(), image.getHeight(), size);
    }
}
