/*
 * Holds the settings PngImageWriter needs to emit one PNG: a format code, sample depth,
 * dimensions, resolution, transparency inputs and palette. The constructor fills it from
 * ImageOptions, or the setters fill it field by field. The writer then reads it to pick which
 * chunks to write and to size the rows. Several fields hold values other than their names suggest,
 * so the field comments say what the writer stores in each.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.images;

import com.belvovio.comparison.internal.thirdparty.common.shared.core.conversion.BitOps;
import com.belvovio.comparison.internal.thirdparty.common.shared.core.modules.imaging.raster.engine.streams.options.ImageOptions;
import com.belvovio.comparison.internal.thirdparty.common.shared.core.modules.imaging.raster.engine.streams.palettes.ColorPalette;
import com.belvovio.comparison.internal.thirdparty.common.shared.core.system.ChartIllegalArgumentException;
import com.belvovio.comparison.internal.thirdparty.common.shared.core.system.MathHelper;

public class PngHeaderInfo {
    private byte flags;
    /**
     * Holds the pixel format code, read as the PNG color type: 0 grey, 2 truecolor, 3 indexed, 4
     * grey with alpha, 6 truecolor with alpha; any other code makes getChannelCount throw.
     */
    private int interlaceMethod;
    private int filterMethod;
    /**
     * The writer sets this to the image's bit depth when the image has alpha, and the alpha chunk
     * then reads it as the transparent color value.
     */
    private int bitDepth = 0;
    /**
     * The writer forces this to 0 for interlaced images, and the background transparency block
     * reads it as a packed 0xRRGGBB color.
     */
    private int compressionLevel = 0;
    /**
     * Holds bits per sample: the color depth from ImageOptions, or 8 from the writer's initialize.
     * Both scanline size methods multiply it by the channel count.
     */
    private byte colorType;
    private boolean hasAlpha;
    private double dpiX;
    private double dpiY;
    /**
     * The writer's getWidth reads this field.
     */
    private long pixelCount;
    /**
     * The writer's getHeight reads this field.
     */
    private long transparentColor;
    /**
     * Backs the writer's interlaced flag.
     */
    private boolean indexed;
    /**
     * The constructor sets this to whether a resolution was supplied, and it decides whether a
     * physical dimensions chunk is written.
     */
    private boolean hasTransparency;
    private int gammaFlag;
    private ColorPalette palette;

    public PngHeaderInfo() {
    }

    public PngHeaderInfo(ImageOptions data) {
        this.setInterlaceMethod(data.getPixelFormatCode());
        this.filterMethod = data.getFilterMethod();
        this.setHasTransparency(data.getResolution() != null);

        if (data.getResolution() != null) {
            this.dpiY = data.getResolution().getDpiY();
            this.dpiX = data.getResolution().getDpiX();
        }

        this.flags = BitOps.toByte(data.isFlagSet() ? 1 : 0, 9);
        this.palette = data.getPalette();
        this.gammaFlag = data.getGammaFlag();
        this.setColorType(data.getColorDepth());
    }

    public int getBitDepth() {
        return this.bitDepth;
    }

    public void setBitDepth(int bitDepth) {
        this.bitDepth = bitDepth;
    }

    public byte getColorType() {
        return colorType;
    }

    public void setColorType(byte colorType) {
        this.colorType = colorType;
    }

    public int getInterlaceMethod() {
        return interlaceMethod;
    }

    public void setInterlaceMethod(int interlaceMethod) {
        this.interlaceMethod = interlaceMethod;
    }


    public int getChannelCount() {
        switch (getInterlaceMethod()) {
            case 0:
                return 1; // Grey
            case 2:
                return 3; // Truecolor
            case 3:
                return 1; // Indexed
            case 4:
                return 2; // Grey + alpha
            case 6:
                return 4; // Truecolor + alpha
        }

        throw new ChartIllegalArgumentException();
    }


    public boolean hasAlpha() {
        return hasAlpha;
    }


    public void setHasAlpha(boolean hasAlpha) {
        this.hasAlpha = hasAlpha;
    }

    public long getPixelCount() {
        return this.pixelCount;
    }

    public void setPixelCount(long pixelCount) {
        this.pixelCount = pixelCount;
    }

    public double getDpiX() {
        return this.dpiX;
    }


    public byte getFlags() {
        return this.flags;
    }

    public ColorPalette getPalette() {
        return this.palette;
    }

    public int getFilterMethod() {
        return this.filterMethod;
    }


    public int getCompressionLevel() {
        return compressionLevel;
    }

    public void setCompressionLevel(int value) {
        this.compressionLevel = value;
    }

    public double getDpiY() {
        return this.dpiY;
    }


    public long getTransparentColor() {
        return this.transparentColor;
    }

    public void setTransparentColor(long transparentColor) {
        this.transparentColor = transparentColor;
    }

    public boolean hasTransparency() {
        return this.hasTransparency;
    }

    public void setHasTransparency(boolean hasTransparency) {
        this.hasTransparency = hasTransparency;
    }

    public boolean isIndexed() {
        return this.indexed;
    }


    public void setIndexed(boolean indexed) {
        this.indexed = indexed;
    }


    public int getGammaFlag() {
        return gammaFlag;
    }

    /**
     * Rounds up to whole bytes: depth 1, one channel and width 10 give ceil(10/8.0) = 2; depth 8,
     * three channels and width 5 give 15.
     */
    public int getScanlineBytesFor(int width) {
        return BitOps.toInt32(MathHelper.ceiling(BitOps.toInt32(this.getColorType(), 6) * this.getChannelCount() *
                width / 8.0), 14);
    }


    /**
     * Bytes per pixel, rounded down by the shift: depth 8 with four channels gives 32 >> 3 = 4,
     * while depth 1 with one channel gives 0.
     */
    public int getScanlineBytes() {
        return BitOps.toInt32(this.getColorType(), 6) * this.getChannelCount() >> 3;
    }

}
