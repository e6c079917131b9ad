/*
 * Holds PSD export settings: a resource block list, plus version, color mode, bit depth, channel
 * count and compression method. None of these values has a setter here, so each keeps its initial
 * value. The output is previewable.
 */
package com.belvovio.comparison.internal.codec.options;

import com.belvovio.comparison.internal.common.api.imaging.fileformats.psd.ResourceBlock;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.imaging.ContainerWrapper;
import com.belvovio.comparison.internal.imaging.ImageFormat2;

public class PsdOptions extends ExportOptionsBase{

    /**
     * Final, so the list reference never changes. No accessor in this class exposes it.
     */
    private final ItemList<ResourceBlock> resourceBlocks = new ItemList<ResourceBlock>();
    private int version = 6;
    /**
     * Has no initializer, so the color mode is 0 unlike the other numeric defaults.
     */
    private short colorMode;
    private short bitDepth = 3;
    private short channelCount = 8;
    private short compressionMethod = 4;

    @Override
    public ImageFormat2 getFormat() {
        return ImageFormat2.Psd;
    }

    @Override
    public ContainerWrapper getDrawOptions() {
        return drawOptions;
    }

    public int getVersion() {
        return version;
    }

    public short getColorMode() {
        return colorMode;
    }

    public short getBitDepth() {
        return bitDepth;
    }

    public short getChannelCount() {
        return channelCount;
    }        

    public short getCompressionMethod() {
        return compressionMethod;
    }

    @Override
    public boolean isPreviewable()
    {
        return true;
    }
}
