package com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.interfaces;

import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.RawDataSettings;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.Rectangle;

/**
 * Provides access raw pixels data of a raster images.
 */
public interface IRasterImageRawDataLoader
{
    /**
     * Gets a value indicating whether raw data is available.
     */
    boolean isRawDataAvailable();

    /**
     * Gets raw data settings for the current image or page object.
     *
     * @return Settings of raw data.
     */
    RawDataSettings getRawDataSettings();

    /**
     * Loads raw pixel data in chunks.
     *
     * @param areaToLoad Area to load pixels withing the current page.
     * @param settings      Settings of the data to load.
     * @param loader     Method called for each chunk of pixel data.
     */
    void loadRawData(Rectangle areaToLoad, RawDataSettings settings, IPartialRawDataLoader loader);
}
