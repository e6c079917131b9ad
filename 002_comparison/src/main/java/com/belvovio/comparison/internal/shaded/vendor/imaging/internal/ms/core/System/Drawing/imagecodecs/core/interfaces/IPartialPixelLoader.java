package com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.interfaces;

import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.Rectangle;

/**
 * Provides method invoked for each chunk of pixels stream.
 */
public interface IPartialPixelLoader
{
    /**
     * Method is invoked for each chunk of pixels stream.
     *
     * @param rectangle Bounds of the specified chunk on the image.
     * @param pixels    Pixel data chunk.
     * @param pageSize  Sources image page size.
     * @param p         Desctination image point.
     */
    void process(Rectangle rectangle, int[] pixels, Point pageSize, Point p);
}
