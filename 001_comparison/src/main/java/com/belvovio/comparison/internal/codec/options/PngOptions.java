/*
 * Holds PNG export settings with fixed defaults, since there are no setters: bit depth 6, color
 * type 2, filter type 0, zlib window bits 8 and no interlacing. getDrawOptions exposes the
 * drawOptions field inherited from the base options.
 */
package com.belvovio.comparison.internal.codec.options;

import com.belvovio.comparison.internal.imaging.ContainerWrapper;
import com.belvovio.comparison.internal.imaging.ImageFormat2;

public class PngOptions extends ExportOptionsBase{

    private int bitDepth = 6;
    private boolean interlaced;
    private int colorType = 2;
    private int filterType = 0;
    private byte zlibWindowBits = 8;

    public PngOptions() {

    }       

    @Override
    public ImageFormat2 getFormat() { return ImageFormat2.Png; }

    @Override
    public ContainerWrapper getDrawOptions() { return drawOptions; }

    public int getColorType() { return colorType; }

    public boolean isInterlaced() { return interlaced; }

    public int getFilterType() { return filterType; }

    public int getBitDepth()  { return bitDepth; }

    public byte getZlibWindowBits()  { return zlibWindowBits; }

    @Override
    public boolean isPreviewable()
    {
        return true;
    }		
}
