package com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.interfaces;

import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.PixelDataFormat;

/**
 * Provides interface for color converting implementations supporting indexed pixels.
 */
public interface IIndexedColorConverter
{
    /**
     * Converts colors from specified indexed pixel format to another one indexed pixel format specified.
     *
     * @param map          Destination map array of indexes.
     * @param sourceFormat Source pixel data format.
     * @param targetFormat Target pixel data format.
     */
    void fillIndexedtoIndexedMap(byte[] map, PixelDataFormat sourceFormat, PixelDataFormat targetFormat);
}
