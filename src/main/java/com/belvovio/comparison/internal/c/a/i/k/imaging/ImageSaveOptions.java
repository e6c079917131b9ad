package com.belvovio.comparison.internal.c.a.i.k.imaging;

import com.belvovio.comparison.internal.core.ported.dotnet.system.ArgumentException;

/**
 * Provides options for saving the image.
 */
public class ImageSaveOptions {
    private int bitDepth;
    private int compressionLevel;
    private int colorType;
    /**
     * Defaults to 95; every other field starts at 0.
     */
    private int jpegQuality = 95;
    private int paddingWidth;
    private int paddingHeight;


    /**
     * Gets the bit depth of an image.
     *
     * @return bit depth
     */
    public int getBitDepth() {
        return this.bitDepth;
    }

    /**
     * Sets the bit depth of an image.
     *
     * @param value The bit depth of an image.
     */
    public void setBitDepth(int value) {
        // No range check here or in the compression level and color type setters; any int is
        // stored.
        bitDepth = value;
    }

    /**
     * Gets the compression level of an image.
     *
     * @return The compression level of an image.
     */
    public int getCompressionLevel() {
        return this.compressionLevel;
    }

    /**
     * Sets the compression level of an image.
     *
     * @param value The compression level of an image.
     */
    public void setCompressionLevel(int value) {
        compressionLevel = value;
    }

    /**
     * Gets the color type of an image.
     *
     * @return The color type of an image.
     */
    public int getColorType() {
        return this.colorType;
    }

    /**
     * Sets the color type of an image.
     *
     * @param value The color type of an image.
     */
    public void setColorType(int value) {
        colorType = value;
    }

    /**
     * Gets the quality of saved image in the range from 0 to 100 when saved as jpeg image.
     *
     * @return The quality of saved image.
     */
    public int getJpegQuality() {
        return this.jpegQuality;
    }

    /**
     * Sets the quality of saved image in the range from 0 to 100 when saved as jpeg image.
     *
     * @param value The quality of saved image
     */
    public void setJpegQuality(int value) {
        // Inclusive range: 0 and 100 are accepted. -1 or 101 throw ArgumentException and leave the
        // previous quality unchanged.
        if (value < 0 || value > 100)
            throw new ArgumentException("value");
        this.jpegQuality = value;
    }


    /**
     * Padding width and height have no check; negative values are stored as given.
     */
    public final int getPaddingWidth() {
        return paddingWidth;
    }

    public final void setPaddingWidth(int value) {
        paddingWidth = value;
    }

    public final int getPaddingHeight() {
        return paddingHeight;
    }

    public final void setPaddingHeight(int value) {
        paddingHeight = value;
    }
}
