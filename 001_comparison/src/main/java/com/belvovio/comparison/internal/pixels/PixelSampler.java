/*
 * Reads the color of one pixel. sample asks the shared PixelLoader to load a 1×1 rectangle at the
 * point and passes a fresh sampler as the callback. process copies that single pixel into the
 * sampler's color field, which sample then returns.
 */
package com.belvovio.comparison.internal.pixels;

import com.belvovio.comparison.internal.imaging2.ArgbColor;
import com.belvovio.comparison.internal.imaging2.PixelProcessor;
import com.belvovio.comparison.internal.imaging2.Point2;
import com.belvovio.comparison.internal.imaging2.RasterImage;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.loading.PixelLoader;

public class PixelSampler implements PixelProcessor
{
    /**
     * Stays a default ArgbColor unless process is called.
     */
    private final ArgbColor color = new ArgbColor();

    private PixelSampler()
    {
    }

    /**
     * Gets the color of a pixel.
     *
     * @param image The source image.
     * @param point The point to sample.
     * @return The color of the pixel at the given point.
     */
    public static ArgbColor sample(RasterImage image, Point2 point)
    {
        PixelSampler sampler = new PixelSampler();
        Rectangle2 pixelsRectangle = new Rectangle2(point.getX(), point.getY(), 1, 1);
        PixelLoader processor = PixelLoader.getInstance();
        processor.prepare(image, processor.hashCode() ^ image.hashCode());
        processor.loadPixels(image, pixelsRectangle, sampler);
        return sampler.color;
    }

    @Override
    public final void process(Rectangle2 rect, int[] pixels, Point2 min, Point2 max)
    {
        // Only pixels[0] is read, so any larger block is rejected.
        if (rect.getWidth() != 1 || rect.getHeight() != 1)
        {
            throw new ArgumentException("Area of interest may only contain one pixel", "pixelsRectangle");
        }

        ArgbColor.fromArgb(pixels[0]).copyTo(color);
    }
}
