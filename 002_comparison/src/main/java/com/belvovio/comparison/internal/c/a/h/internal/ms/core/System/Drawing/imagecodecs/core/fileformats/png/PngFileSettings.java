package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.png;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.msMath;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.imageoptions.PngOptions;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.interfaces.IColorPalette;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators;

/**
 * Represents PNG specific parameters which is specified in {@link HeaderChunk}.
 */
public class PngFileSettings
{
    private int backgroundColor = 0x00000000;
    private byte bitDepth;
    private boolean hasBackgroundColor;
    private long height;
    private double horizontalResolution;
    private byte interlace;
    private int transparentColor = 0x00000000;
    private double verticalResolution;
    private long width;
    private boolean writeTransparentColor;
    private boolean writeResolution;

    private int filterType;
    private IColorPalette palette;

    private int compressionLevel;
    private int colorType;

    /**
     * Leaves color type and bit depth at 0, so the caller must set both before getChannelsCount or
     * lineByteLen are used.
     */
    public PngFileSettings()
    {
    }

    /**
     * Width, height, background and transparency are not taken from the options, so the caller
     * sets them afterwards.
     */
    public PngFileSettings(PngOptions pngOptions)
    {
        this.setColorType(pngOptions.getColorType());
        this.compressionLevel = pngOptions.getCompressionLevel();
        // Resolutions stay 0 when the options carry no resolution settings, and the write flag
        // keeps them out of the file.
        this.setWriteResolution(pngOptions.getResolutionSettings() != null);
        if (pngOptions.getResolutionSettings() != null)
        {
            this.verticalResolution = pngOptions.getResolutionSettings().getVerticalResolution();
            this.horizontalResolution = pngOptions.getResolutionSettings().getHorizontalResolution();
        }
        // PNG interlace method 1 is Adam7 and 0 is none, so progressive maps to 1.
        this.interlace = Operators.castToByte(pngOptions.getProgressive() ? 1 : 0, 9);
        this.palette = pngOptions.getPalette();
        this.filterType = pngOptions.getFilterType();
        setBitDepth(pngOptions.getBitDepth());
        
    }

    /**
     * Gets the color to be used for the background.
     */
    public int getBackgroundColor()
    {
        return backgroundColor;
    }

    /**
     * Sets the color to be used for the background.
     *
     * @param value The value.
     */
    public void setBackgroundColor(int value)
    {
        backgroundColor = value;
    }

    /**
     * Gets the bits per sample.
     *
     * @value The bits per sample.
     */
    public byte getBitDepth()
    {
        return bitDepth;
    }

    /**
     * Sets the bits per sample.
     *
     * @value The bits per sample.
     */
    public void setBitDepth(byte value)
    {
        bitDepth = value;
    }

    /**
     * Gets the color type.
     *
     * @value The color type.
     */
    public int getColorType()
    {
        return colorType;
    }

    /**
     * Sets the color type.
     *
     * @value The color type.
     */
    public void setColorType(int value)
    {
        colorType = value;
    }

    /**
     * Gets the channels count.
     *
     * @value The channels count.
     */
    public int getChannelsCount()
    {
        // An indexed pixel counts as one channel because it holds a palette index. Any code
        // outside the five PNG color types throws.
        switch (getColorType())
        {
            case 0:
                return 1;

            case 2:
                return 3;

            case 3:
                return 1;

            case 4:
                return 2;

            case 6:
                return 4;

            default:
                throw new ArgumentOutOfRangeException();

        }
    }

    /**
     * Gets a value indicating whether this {@link PngFileSettings} has a background color.
     *
     * @value <c>true</c> if has a background color; otherwise, <c>false</c>.
     */
    public boolean hasBackgroundColor()
    {
        return hasBackgroundColor;
    }

    /**
     * Sets a value indicating whether this {@link PngFileSettings} has a background color.
     *
     * @value <c>true</c> if has a background color; otherwise, <c>false</c>.
     */
    public void setBackgroundColor(boolean value)
    {
        hasBackgroundColor = value;
    }

    /**
     * Gets the height of image in pixels.
     *
     * @value The height of image in pixels.
     */
    public long getHeight()
    {
        return height;
    }

    /**
     * Sets the height of image in pixels.
     *
     * @value The height of image in pixels.
     */
    public void setHeight(long value)
    {
        height = value;
    }

    /**
     * Gets the horisontal resolution of image in dpi.
     *
     * @value The horisontal resolution of image in dpi.
     */
    public double getHorizontalResolution()
    {
        return horizontalResolution;
    }

    /**
     * Gets the interlace method.
     *
     * @value The interlace method.
     */
    public byte getInterlace()
    {
        return interlace;
    }

    /**
     * Gets the palette.
     *
     * @value The palette.
     */
    public IColorPalette getPalette()
    {
        return palette;
    }

    /**
     * Gets the compression level.
     *
     * @value The compression level.
     */
    public int getCompressionLevel()
    {
        return compressionLevel;
    }

    /**
     * Gets the 32-bpp RGB transparent color.
     *
     * @value The 32-bpp RGB transparent color.
     */
    public int getTransparentColor()
    {
        return transparentColor;
    }

    /**
     * Sets the 32-bpp RGB transparent color.
     *
     * @value The 32-bpp RGB transparent color.
     */
    public void setTransparentColor(int value)
    {
        transparentColor = value;
    }

    /**
     * Gets the vertical resolution of image in dpi.
     *
     * @value The vertical resolution of image in dpi.
     */
    public double getVerticalResolution()
    {
        return verticalResolution;
    }

    /**
     * Gets the width of image in pixels.
     *
     * @value The width of image in pixels.
     */
    public long getWidth()
    {
        return width;
    }

    /**
     * Sets the width of image in pixels.
     *
     * @value The width of image in pixels.
     */
    public void setWidth(long value)
    {
        width = value;
    }

    /**
     * Gets a value indicating whether we need to write resolution.
     *
     * @value <c>true</c> if write resolution; otherwise, <c>false</c>.
     */
    public boolean getWriteResolution()
    {
        return writeResolution;
    }

    /**
     * Sets a value indicating whether we need to write resolution.
     *
     * @value <c>true</c> if write resolution; otherwise, <c>false</c>.
     */
    public void setWriteResolution(boolean value)
    {
        writeResolution = value;
    }

    /**
     * Gets a value indicating whether we need to write transparent color.
     *
     * @value <c>true</c> if write transparent color; otherwise, <c>false</c>.
     */
    public boolean getWriteTransparentColor()
    {
        return writeTransparentColor;
    }

    /**
     * Sets a value indicating whether we need to write transparent color.
     *
     * @value <c>true</c> if write transparent color; otherwise, <c>false</c>.
     */
    public void setWriteTransparentColor(boolean value)
    {
        writeTransparentColor = value;
    }

    /**
     * Gets the {@link PngFilterType}.
     *
     * @value {@link PngFilterType}.
     */
    public int getFilterType()
    {
        return filterType;
    }

    /**
     * Calculating full byte len of line with this image setting.
     *
     * @param length The length.
     * @return The full byte len of line.
     */
    public int lineByteLen(int length)
    {
        // Computes bits per row, then rounds up to whole bytes. Dividing by 8.0 makes the ceiling
        // round up. For example, 1-bit grayscale over 10 pixels is 10 bits, or 2 bytes, and 16-bit
        // RGBA over 3 pixels is 192 bits, or 24 bytes.
        return Operators.castToInt32(msMath.ceiling(Operators.castToInt32(this.getBitDepth(), 6) * this.getChannelsCount() * length / 8.0),14);
    }

    /**
     * Gets the len of one sample of this image setting.
     *
     * @return The len of one sample.
     */
    public int getSampleLen()
    {
        // Truncates to whole bytes. 8-bit RGB gives 3, but any pixel under 8 bits, such as 1-bit
        // grayscale, gives 0.
        return Operators.castToInt32(this.getBitDepth(), 6) * this.getChannelsCount() >> 3;
    }
}
