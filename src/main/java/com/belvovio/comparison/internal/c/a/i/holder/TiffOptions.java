/*
 * Holds TIFF settings exposed through getters: bit depth 8, interlacing off and optimization on
 * for new instances. The copy constructor, used by memberwiseClone, carries all three over.
 */
package com.belvovio.comparison.internal.c.a.i.holder;

import com.belvovio.comparison.internal.imaging2.ImageOptionsBase;

public class TiffOptions extends ImageOptionsBase {
    /**
     * The field is typed byte; the int literal 8 needs no cast because it is a constant within
     * byte range.
     */
    private byte bitDepth = 8;
    private boolean interlaced = false;
    private boolean optimized = true;

    public TiffOptions() {
        super();
    }

    public TiffOptions(TiffOptions source) {
        super(source);
        this.optimized = source.optimized;
        this.bitDepth = source.bitDepth;
        this.interlaced = source.interlaced;
    }

    public final byte getBitDepth() {
        return this.bitDepth;
    }

    public final boolean getInterlaced() {
        return this.interlaced;
    }

    public final boolean getOptimized() {
        return this.optimized;
    }


    @Override
    protected Object memberwiseClone() {
        return new TiffOptions(this);
    }
}
