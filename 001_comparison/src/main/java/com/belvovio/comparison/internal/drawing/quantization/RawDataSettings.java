package com.belvovio.comparison.internal.drawing.quantization;

import com.belvovio.comparison.internal.drawing.ValueConverter.ArgumentNullException2;
import com.belvovio.comparison.internal.drawing.quantization.contracts.ColorPalette;
import com.belvovio.comparison.internal.drawing.quantization.contracts.IColorMap;
import com.belvovio.comparison.internal.drawing.quantization.contracts.IPalette;

/**
 * Holds collection of parameters that describe the raw data output
 */
public class RawDataSettings {
    /**
     * A new instance starts with null here; once set through setPixelFormat it can never be null
     * again.
     */
    private PixelFormat pixelFormat;
    private ColorPalette pixelSource;

    /**
     * Dithering method used by raw data fetching operations
     */
    private int ditheringMethod;
    /**
     * RasterSource.getRawDataSettings overwrites the palette, color map, fallback index and
     * dithering method with its own values.
     */
    private IPalette palette;
    private IColorMap colorMap;
    /**
     * No range check is made against the palette size.
     */
    private int fallbackIndex;
    /**
     * Bytes per line. readRawBytes uses it only for full-width reads; DefaultRawSource sets width
     * * 4.
     */
    private int lineSize;

    /**
     * Gets a description of the raw data buffer format
     *
     * @return An instance of {@code PixelFormat} class
     */
    public PixelFormat getPixelFormat() {
        return this.pixelFormat;
    }

    /**
     * Sets the PixelFormat value
     *
     * @param value An instance of {@code PixelFormat} class; must not be null
     */
    public void setPixelFormat(PixelFormat value) {
        // The only setter here that rejects null.
        if (value == null) {
            throw new ArgumentNullException2("value");
        } else {
            this.pixelFormat = value;
        }
    }

    /**
     * Gets the pixel source of the source raw pixel buffer
     *
     * @return An instance of {@code ColorPalette} class
     */
    public ColorPalette getPixelSource() {
        return this.pixelSource;
    }

    /**
     * Sets the pixel source of the source raw pixel buffer
     *
     * @param value An instance of {@code ColorPalette} class
     */
    public void setPixelSource(ColorPalette value) {
        this.pixelSource = value;
    }

    /**
     * Gets the method of dithering of the raw data buffer that the method will fetch
     *
     * @return An integer value representing DitherMethod
     */
    public int getDitheringMethod() {
        return this.ditheringMethod;
    }

    /**
     * Set the method of dithering of the raw data buffer that the method will fetch
     *
     * @param value An integer value representing DitherMethod
     */
    public void setDitheringMethod(int value) {
        this.ditheringMethod = value;
    }

    /**
     * Gets the palette to be applied to the raw data buffer
     *
     * @return An instance of {@code IPalette}
     */
    public IPalette getPalette() {
        return this.palette;
    }

    /**
     * Sets the palette to be applied to the raw data buffer
     *
     * @param value An instance of {@code IPalette}
     */
    public void setPalette(IPalette value) {
        this.palette = value;
    }

    public IColorMap getColorMap() {
        return this.colorMap;
    }

    public void setColorMap(IColorMap value) {
        this.colorMap = value;
    }

    /**
     * Gets the fallback palette index
     *
     * @return Returns an integer representing the index
     */
    public int getFallbackIndex() {
        return this.fallbackIndex;
    }

    /**
     * Sets the fallback palette index
     *
     * @param value An integer value representing the index
     */
    public void setFallbackIndex(int value) {
        this.fallbackIndex = value;
    }

    /**
     * Gets the byte size of lines in the raw data buffer
     *
     * @return An integer value representing the size of the line in bytes
     */
    public int getLineSize() {
        return this.lineSize;
    }

    /**
     * Sets the size of the lines in the buffer
     *
     * @param value An integer value representing the line size
     */
    public void setLineSize(int value) {
        this.lineSize = value;
    }
}
