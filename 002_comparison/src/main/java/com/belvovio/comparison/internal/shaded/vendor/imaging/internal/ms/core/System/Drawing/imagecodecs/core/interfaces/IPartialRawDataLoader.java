package com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.interfaces;

import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.LoadOptions;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.Rectangle;

/**
 * Provides method invoked for each chunk of raw data specified during loading partial raw data.
 */
public interface IPartialRawDataLoader
{
    /**
     * Method is invoked for each chunk of raw data specified during loading partial raw data.
     *
     * @param rectangle Bounds of the specified chunk on the page.
     * @param buffer    Data chunk.
     * @param point     Page point.
     * @param size      Rectangle size.
     */
    void process(Rectangle rectangle, byte[] buffer, Point point, Point size);

    /**
     * Method is invoked for each chunk of raw data specified during loading partial raw data.
     *
     * @param rectangle   Bounds of the specified chunk on the page.
     * @param buffer      Data chunk.
     * @param point       Page point.
     * @param size        Rectangle size.
     * @param settings    Load options.
     */
    void process(Rectangle rectangle, byte[] buffer, Point point, Point size, LoadOptions settings);
}
