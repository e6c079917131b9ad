/*
 * Holds the state a scan decoder shares with its caller: frame information, the scan state that
 * carries the reader, the headers and the tables, and the output pixel buffer. Each is exposed
 * through a plain getter and setter, so the caller can set them before a decode and read them back
 * afterwards.
 */
package com.belvovio.comparison.internal.c.a.cd.f.blockpacking;

import com.belvovio.comparison.internal.imaging.ColorModel2;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.RenderState;
import com.belvovio.comparison.internal.c.a.cd.f.render2.RenderContext;

/**
 * Base class for JPEG scan decoders.
 */
public abstract class JpegScanDecoderBase {
    /** Current frame information */
    protected RenderState frameInfo;

    /** Current scan state */
    protected RenderContext scanState;

    /** Output pixel buffer */
    protected ColorModel2 pixelBuffer;

    /** Whether samples above 8 bits are written as two bytes */
    private boolean highPrecision;

    /**
     * Gets the frame information.
     * 
     * @return Frame information
     */
    public RenderState getFrameInfo() {
        return this.frameInfo;
    }

    /**
     * Sets the frame information.
     * 
     * @param value Frame information
     */
    public void setFrameInfo(RenderState value) {
        this.frameInfo = value;
    }

    /**
     * Gets the value indicating whether this instance is high precision.
     * 
     * @return Whether this instance is high precision
     */
    public final boolean isHighPrecision() {
        // Read by ProgressiveJpegScanDecoder.copyToOutput. When it is set and the precision is 9
        // to 16 bits, the output length is doubled and each sample is written as two little-endian
        // bytes instead of being scaled down to 8 bits.
        return this.highPrecision;
    }

    /**
     * Gets the current scan state.
     * 
     * @return Current scan state
     */
    public RenderContext getScanState() {
        return this.scanState;
    }

    /**
     * Sets the current scan state.
     * 
     * @param value Current scan state
     */
    public void setScanState(RenderContext value) {
        this.scanState = value;
    }

    /**
     * Gets the output pixel buffer.
     * 
     * @return Output pixel buffer
     */
    public ColorModel2 getPixelBuffer() {
        return this.pixelBuffer;
    }

    /**
     * Sets the output pixel buffer.
     * 
     * @param value Output pixel buffer
     */
    public void setPixelBuffer(ColorModel2 value) {
        this.pixelBuffer = value;
    }
}
