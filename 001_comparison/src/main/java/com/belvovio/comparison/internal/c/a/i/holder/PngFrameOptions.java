/*
 * Extends the PNG options with a per-frame palette index and a timeout. A frame is built in one of
 * two ways. create takes the PNG settings from a decoded PngImage and the palette index from an
 * optional frame header. The public copy constructor, which memberwiseClone also uses, takes both
 * values from another frame.
 */
package com.belvovio.comparison.internal.c.a.i.holder;

import com.belvovio.comparison.internal.core.media.imaging.internal.frames.FrameHeader;
import com.belvovio.comparison.internal.core.media.imaging.internal.png.PngImage;

public class PngFrameOptions extends PngOptions {
    private int paletteIndex;
    private long timeout;

    public PngFrameOptions() {
        // -1 stays in place when no frame header supplies an index.
        this.paletteIndex = -1;
        this.timeout = 10;
        // Color type 6 is truecolor with alpha in the PNG standard, so default frame options
        // describe RGBA data.
        setColorType(6);
    }

    private PngFrameOptions(PngImage image, FrameHeader frameHeader, long timeout) {
        super(image);
        this.paletteIndex = -1;
        this.timeout = 10;
        // A null header leaves the index at -1. The timeout comes from the argument in either
        // case.
        if (frameHeader != null) {
            this.paletteIndex = frameHeader.getPaletteIndex();
        }
        this.timeout = timeout;
    }

    public static PngFrameOptions create(PngImage image, FrameHeader frameHeader, long timeout) {
        return new PngFrameOptions(image, frameHeader, timeout);
    }

    public PngFrameOptions(PngFrameOptions pngFrameOptions) {
        super(pngFrameOptions);
        this.paletteIndex = -1;
        this.timeout = 10;
        this.paletteIndex = pngFrameOptions.paletteIndex;
        this.timeout = pngFrameOptions.timeout;
    }

    public final int getPaletteIndex() {
        return this.paletteIndex;
    }

    public final long getTimeout() {
        return this.timeout;
    }

    @Override
    protected Object memberwiseClone() {
        return new PngFrameOptions(this);
    }
}
