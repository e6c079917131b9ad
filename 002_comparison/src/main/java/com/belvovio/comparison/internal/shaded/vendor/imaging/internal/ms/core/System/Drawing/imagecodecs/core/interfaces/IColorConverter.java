package com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.interfaces;

import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.PixelDataFormat;

/**
 * Provides instance method to convert colors from specified pixel data format to specified one.
 */
public interface IColorConverter
{
    /**
     * Converts colors from specified pixel data format to another one specified.
     *
     * @param sourceFormat Source pixel data format.
     * @param source       Array containing source pixel data.
     * @param targetFormat Target pixel data format.
     * @param target       Array to receive converted pixels data.
     * @return Number of colors converted.
     */
    int convert(PixelDataFormat sourceFormat, byte[] source, int width, int args, int height, int pointerPosition, PixelDataFormat targetFormat, byte[] target, int count);
}
