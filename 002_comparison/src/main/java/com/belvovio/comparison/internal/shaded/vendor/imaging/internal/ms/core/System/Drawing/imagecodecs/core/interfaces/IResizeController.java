package com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.interfaces;

import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.System.IDisposable;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.Rectangle;

/**
 * Provides method to write resized pixels.
 */
public interface IResizeController extends IDisposable
{
    /**
     * Writes partial ARGB32 pixels.
     *
     * @param partialPixels Partial pixel array
     * @param targetRect    Destination rectangle
     * @param sourceImageSize      Source image size
     * @param destinationImageSize      Destination image size
     */
    void resizePartialPixels(int[] partialPixels, Rectangle targetRect, Point sourceImageSize, Point destinationImageSize);
}
