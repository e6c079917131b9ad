/*
 * Base for the decoders: it receives rows of raw channel bytes as a ByteRowCallback, has the
 * subclass turn them into ARGB ints, and forwards those to an IBufferHandler along with the copy()
 * results of the rectangle and both sizes.
 */
package com.belvovio.comparison.internal.png.writer.pixels;

import com.belvovio.comparison.internal.drawing.quantization.Dimensions;
import com.belvovio.comparison.internal.drawing.quantization.ImageSettings;
import com.belvovio.comparison.internal.drawing.quantization.IntRectangle;
import com.belvovio.comparison.internal.drawing.quantization.interfaces.ByteRowCallback;
import com.belvovio.comparison.internal.drawing.quantization.interfaces.IBufferHandler;
import com.belvovio.comparison.internal.html.runtime.system.NotSupportedException2;
import com.belvovio.comparison.internal.png.writer.ImageHeader;

public abstract class PixelDecoder implements ByteRowCallback {
    private IBufferHandler pixelSink = null;
    private ImageHeader header = null;

    public PixelDecoder(IBufferHandler pixelSink, ImageHeader header) {
        this.pixelSink = pixelSink;
        this.header = header;
    }

    @Override
    public void process(IntRectangle intRect, byte[] data, Dimensions srcSize, Dimensions dstSize) {
        int[] pixels = decodePixels(data);
        this.pixelSink.process(intRect.copy(), pixels, srcSize.copy(), dstSize.copy());
    }

    @Override
    public void process(IntRectangle intRect, byte[] data, Dimensions srcSize, Dimensions dstSize, ImageSettings settings) {
        int[] pixels;
        // Null settings fall back to plain decoding. Otherwise decodeWithMode runs, and it throws
        // unless a subclass overrides it, as IndexedDecoder does.
        if (settings == null)
            pixels = decodePixels(data);
        else
            pixels = decodeWithMode(data, settings);
        this.pixelSink.process(intRect.copy(), pixels, srcSize.copy(), dstSize.copy());
    }

    /**
     * Must return one ARGB int for each pixel in data.
     */
    protected abstract int[] decodePixels(byte[] data);

    /**
     * This is the default for formats that have no recovery modes.
     */
    protected int[] decodeWithMode(byte[] data, ImageSettings settings) {
        throw new NotSupportedException2();
    }
}
