/*
 * Holds the decoding state shared by this package's helpers: the image info, two tile headers,
 * coding parameters, component, current tile index and sample info, each behind plain accessors.
 * Jp2TileUtils reads the image info, tile, tile index and tile header from it to decide which
 * tile's parameters to update.
 */
package com.belvovio.comparison.internal.jpeg2000;

public class Jp2Reader {
    private DecoderInfo imageInfo;
    private ImageHeader tileHeader;
    private ImageHeader secondTileHeader;
    private CodingParameters tile;
    private PageSetup component;
    private int tileIndex;
    private SampleInfo sampleInfo;

    public DecoderInfo getImageInfo() {
        return imageInfo;
    }

    public void setImageInfo(DecoderInfo value) {
        imageInfo = value;
    }

    public ImageHeader getTileHeader() {
        return tileHeader;
    }

    public void setTileHeader(ImageHeader value) {
        tileHeader = value;
    }

    public ImageHeader getSecondTileHeader() {
        return secondTileHeader;
    }

    public void setSecondTileHeader(ImageHeader value) {
        secondTileHeader = value;
    }

    public CodingParameters getTile() {
        return tile;
    }

    public void setTile(CodingParameters value) {
        tile = value;
    }

    public PageSetup getComponent() {
        return component;
    }

    public void setComponent(PageSetup value) {
        component = value;
    }

    public int getTileIndex() {
        return tileIndex;
    }

    public void setTileIndex(int value) {
        tileIndex = value;
    }

    public SampleInfo getSampleInfo() {
        return this.sampleInfo;
    }

    public void setSampleInfo(SampleInfo value) {
        this.sampleInfo = value;
    }

    /**
     * Follows image info, then its default tile, then that tile's labels, and returns null as soon
     * as any link is null, so callers must handle a null result.
     */
    public String[] getLabels() {
        if (imageInfo == null) {
            return null;
        }

        if (imageInfo.getDefaultTile() == null) {
            return null;
        }

        if (imageInfo.getDefaultTile().getTileLabels() == null) {
            return null;
        }

        return this.imageInfo.getDefaultTile().getTileLabels();
    }


    /**
     * Returns null in every case, so callers get no metadata from this reader.
     */
    public com.belvovio.comparison.internal.core.imaging.engine.ImageMetadata getMetadata() {
        return null;
    }
}
