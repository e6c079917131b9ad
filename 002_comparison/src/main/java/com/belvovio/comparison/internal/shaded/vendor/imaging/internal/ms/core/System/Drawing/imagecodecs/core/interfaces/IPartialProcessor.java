package com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.interfaces;

import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.Rectangle;

/**
 * Provides functionality to handle data per buffer.
 */
public interface IPartialProcessor
{
    /**
     * Start processing rectangle.
     *
     * @param rectangle rectangle to process.
     */
    void process(Rectangle rectangle);
}
