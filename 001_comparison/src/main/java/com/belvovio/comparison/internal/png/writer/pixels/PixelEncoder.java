/*
 * Reverse of the decoders: it takes ARGB int pixels as an IBufferHandler, has the subclass pack
 * them into channel bytes, and forwards the bytes to a ByteRowCallback with copies of the
 * rectangle and sizes.
 */
package com.belvovio.comparison.internal.png.writer.pixels;

import com.belvovio.comparison.internal.drawing.quantization.Dimensions;
import com.belvovio.comparison.internal.drawing.quantization.IntRectangle;
import com.belvovio.comparison.internal.drawing.quantization.interfaces.ByteRowCallback;
import com.belvovio.comparison.internal.drawing.quantization.interfaces.IBufferHandler;

public abstract class PixelEncoder implements IBufferHandler {

    private final ByteRowCallback sink;

    public PixelEncoder(ByteRowCallback sink) {
        this.sink = sink;
    }

    @Override
    public void process(IntRectangle intRect, int[] pixels, Dimensions srcSize, Dimensions dstSize) {
        this.sink.process(intRect.copy(), encodePixels(pixels), srcSize.copy(), dstSize.copy());
    }

    protected abstract byte[] encodePixels(int[] pixels);
}
