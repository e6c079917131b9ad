package com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.interfaces;

import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.Rectangle;

/**
 * Provides method invoked for each chunk of ARGB pixels stream.
 */
public interface IPartialArgb32PixelLoader
{
    /**
     * Method is invoked for each chunk of ARGB pixels stream.
     *
     * @param rectangle  Bounds of the specified chunk on the image.
     * @param argb32Data ARGB pixels data chunk.
     * @param pageSize   Sources image page size.
     * @param point      Desctination image point.
     */
    void process(Rectangle rectangle, int[] argb32Data, Point pageSize, Point point);
}
