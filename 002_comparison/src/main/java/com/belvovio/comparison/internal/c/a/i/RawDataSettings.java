/*
 * Holds the settings that raw data loading reads: pixel format, bytes per line, palette, dithering
 * method, converters and fallback index. RasterImage.getRawDataSettings takes the loader's
 * instance and copies the image's converters and fallback index onto it.
 */
package com.belvovio.comparison.internal.c.a.i;

import com.belvovio.comparison.internal.imaging.core.api.internal.Exceptions.ArgumentNullException;

/**
* The setting for loading raw data from a RasterImage object
* 
*/
public class RawDataSettings
{
    private IColorPalette colorPalette;

    public int getDitheringMethod()
    {
        return ditheringMethod;
    }

    public void setDitheringMethod(int value)
    {
        ditheringMethod = value;
    }

    private int ditheringMethod;

    public IIndexedColorConverter getIndexedColorConverter()
    {
        return indexedColorConverter;
    }

    public void setIndexedColorConverter(IIndexedColorConverter value)
    {
        indexedColorConverter = value;
    }

    private IIndexedColorConverter indexedColorConverter;

    public IColorConverter getCustomColorConverter()
    {
        return customColorConverter;
    }

    public void setCustomColorConverter(IColorConverter value)
    {
        customColorConverter = value;
    }

    private IColorConverter customColorConverter;

    public int getFallbackIndex()
    {
        return fallbackIndex;
    }

    public void setFallbackIndex(int value)
    {
        fallbackIndex = value;
    }

    private int fallbackIndex;

    public int getLineSize()
    {
        return lineSize;
    }

    public void setLineSize(int value)
    {
        lineSize = value;
    }

    /**
     * Bytes per row. It is used as the stride only when a rectangle spans the full image width.
     * The default loader sets it to width × 4, so an image 100 pixels wide gives 400.
     */
    private int lineSize;
    /**
     * Null until set. Partial-width raw reads call getBitsPerPixel on it, so it must be set first.
     */
    private PixelDataFormat pixelDataFormat;

    public PixelDataFormat getPixelDataFormat()
    {
        return pixelDataFormat;
    }

    /**
    * The data format
    * 
    */
    public void setPixelDataFormat(PixelDataFormat value)
    {
        // Only this setter validates its input.
        if (value == null)
            throw new ArgumentNullException("value");

        pixelDataFormat = value;
    }

    public IColorPalette getColorPalette()
    {
        return colorPalette;
    }

    /**
    * The palette
    * 
    */
    public void setColorPalette(IColorPalette value)
    {
        colorPalette = value;
    }
}
