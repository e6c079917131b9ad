package com.belvovio.comparison.internal.codec.options;

import com.belvovio.comparison.internal.imaging.ContainerWrapper;
import com.belvovio.comparison.internal.imaging.ImageFormat2;

/**
 * Export options for GIF.
 */
public class GifOptions extends ExportOptionsBase {

    private boolean animated;
    private byte disposalMethod;
    private boolean interlaced;
    /**
     * As a signed byte, a color count above 127 would read back negative.
     */
    private byte colorCount;
    private byte frameDelay;
    private boolean transparent;
    private boolean looping;

    /**
     * Only transparency and animation are switched on; the remaining flags stay false and the byte
     * fields stay 0.
     */
    public GifOptions()
    {
        transparent = true;
        animated = true;
    }
   /**
    * Gets the format.
    * */
    @Override
    public ImageFormat2 getFormat() {
        return ImageFormat2.Gif;
    }

    /**
     * Gets the draw options.
     * */
    @Override
    public ContainerWrapper getDrawOptions()
    {
        // The base getter returns null; this override exposes the inherited drawOptions field
        // instead.
        return drawOptions;
    }

    /**
     * The animated flag; true by default.
     * */
    public boolean isAnimated()
    {
        return animated;
    }

    /**
     * The disposal method of each frame.
     * */
    public byte getDisposalMethod()
    {
        return disposalMethod;
    }

    /**
     * The interlaced flag; false by default.
     * */
    public boolean isInterlaced()
    {
        return interlaced;
    }

    /**
     * The number of colors.
     * */
    public byte getColorCount()
    {
        return colorCount;
    }

    /**
     * The delay between frames.
     * */
    public byte getFrameDelay()
    {
        return frameDelay;
    }

    /**
     * The transparency flag; true by default.
     * */
    public boolean isTransparent()
    {
        return transparent;
    }

    /**
     * The looping flag; false by default.
     * */
    public boolean isLooping()
    {
        return looping;
    }

    @Override
    public boolean isPreviewable()
    {
        // GIF output reports as previewable, unlike the base default of false.
        return true;
    }
}
