/*
 * Holds image geometry and per-plane sampling factors for tile rendering, filled through setters.
 * computeScaling must run after planeCount, width, height and both sample arrays are set. It
 * derives the largest factors and each plane's scaled width and height, which TileSplitter and
 * TileWriterTask then read.
 */
package com.belvovio.comparison.internal.c.a.cd.f.render2;

import com.belvovio.comparison.internal.shaded.vendor.imaging.core.raster.TopologyRasterizer;

/**
 * Parameters for tile rendering containing all necessary information about the image.
 */
public class TileParams {
    private int width;
    private int height;
    private int bitDepth;
    private int channelCount;
    private int planeCount;
    private int rowStride;
    private int tileMode;
    private TileDimensions dimensions;
    /**
     * No setter exists here, so it stays 0. TileSplitter reads it to choose between shifting and
     * masking samples of under 8 bits.
     */
    private int offset = 0;
    /**
     * Holds one byte per plane, read as unsigned 0-255; only the first planeCount entries are
     * used.
     */
    private byte[] primarySamples;
    private byte[] secondarySamples;
    private int[] scaledX;
    private int[] scaledY;
    private byte maxPrimary;
    public byte maxSecondary;

    // Getters and Setters

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getBitDepth() {
        return bitDepth;
    }

    public void setBitDepth(int bitDepth) {
        this.bitDepth = bitDepth;
    }

    public int getChannelCount() {
        return channelCount;
    }

    public void setChannelCount(int channelCount) {
        this.channelCount = channelCount;
    }

    public int getPlaneCount() {
        return planeCount;
    }

    public void setPlaneCount(int planeCount) {
        this.planeCount = planeCount;
    }

    public int getRowStride() {
        return rowStride;
    }

    public void setRowStride(int rowStride) {
        this.rowStride = rowStride;
    }

    public int getTileMode() {
        return tileMode;
    }

    public void setTileMode(int tileMode) {
        this.tileMode = tileMode;
    }

    public TileDimensions getDimensions() {
        return dimensions;
    }

    public void setDimensions(TileDimensions dimensions) {
        this.dimensions = dimensions;
    }

    public int getOffset() {
        return offset;
    }

    public byte[] getPrimarySamples() {
        return primarySamples;
    }

    public void setPrimarySamples(byte[] primarySamples) {
        this.primarySamples = primarySamples;
    }

    public byte[] getSecondarySamples() {
        return secondarySamples;
    }

    public void setSecondarySamples(byte[] secondarySamples) {
        this.secondarySamples = secondarySamples;
    }

    public byte getMaxPrimary() {
        return maxPrimary;
    }

    public byte getMaxSecondary() {
        return maxSecondary;
    }

    public int[] getScaledX() {
        return scaledX;
    }

    public int[] getScaledY() {
        return scaledY;
    }

    /**
     * Computes scaling parameters based on sample values.
     * This method must be called after primarySamples and secondarySamples are set.
     */
    public void computeScaling() {
        // Masking with 0xFF makes factors above 127 compare as positive values.
        int maxP = 0, maxS = 0;
        for (int i = 0; i < planeCount; i++) {
            if ((getPrimarySamples()[i] & 0xFF) > maxP) {
                maxP = getPrimarySamples()[i] & 0xFF;
            }
            if ((getSecondarySamples()[i] & 0xFF) > maxS) {
                maxS = getSecondarySamples()[i] & 0xFF;
            }
        }
        this.maxPrimary = (byte) maxP;
        this.maxSecondary = (byte) maxS;

        // Initialize scaled arrays
        this.scaledX = new int[planeCount];
        this.scaledY = new int[planeCount];

        for (int i = 0; i < planeCount; i++) {
            // Rounds up so a partial block still yields a pixel. With width 5 and factors {2,1,1},
            // maxP is 2 and scaledX is {5,3,3}.
            this.getScaledX()[i] = TopologyRasterizer.ceilDivide((getPrimarySamples()[i] & 0xFF) * width, maxP);
            this.getScaledY()[i] = TopologyRasterizer.ceilDivide((getSecondarySamples()[i] & 0xFF) * height, maxS);
        }
    }
}
