/*
 * Converts rows of four-byte CMYK-style pixels into four-byte RGBA pixels, with alpha always set
 * to 255. The constructor hands PixelConverter a copy of the rectangle. PixelConverter.convert
 * then computes the offsets and calls convertRows. Within a row, the source position advances by
 * exactly four bytes per pixel.
 */
package com.belvovio.comparison.internal.pixelconvert;

import com.belvovio.comparison.internal.shared.external.graphics.engine.runtime.system.FloatFormatter;
import com.belvovio.comparison.internal.drawing.quantization.IntRectangle;
import com.belvovio.comparison.internal.drawing.quantization.PixelFormat;

public class CmykToRgbaSequential extends PixelConverter {
    public CmykToRgbaSequential(int width, int height, int sourceLineSize, PixelFormat sourceFormat, IntRectangle rectangle, PixelFormat targetFormat, int destinationlineSize) {
        super(width, height, sourceLineSize, sourceFormat, rectangle.copy(), targetFormat, destinationlineSize);
    }

    @Override
    protected void convertRows(byte[] data, int srcOffset, int srcBitOffset, int width, int height, byte[] outputData, int destinationOffset, int rowLineSize) {
        double c;
        double m;
        double y;
        double k;
        int r;
        int g;
        int b;
        // The channel count is queried, but pixels are read as four consecutive bytes.
        this.sourceFormat.getChannelsCount();
        for (int i = 0; i < height; i++) {
            // Source rows are sourceLineSize bytes apart. Destination rows are rowLineSize bytes
            // apart, so any padding computed by computeRowBytes is skipped rather than written.
            int sourceLineStart = srcOffset + this.sourceLineSize * i;
            int index = i * rowLineSize + destinationOffset;
            int p = sourceLineStart;
            for (int j = 0; j < width; j++) {
                // Each byte is inverted here and inverted back in the formula below, so the result
                // depends only on byte/255. Byte 0 gives c = 1.0, and byte 255 gives c = 0.0.
                c = 1.0d - ((data[p] & 0xFF) / 255.0d);
                p++;
                m = 1.0d - ((data[p] & 0xFF) / 255.0d);
                p++;
                y = 1.0d - ((data[p] & 0xFF) / 255.0d);
                p++;
                k = 1.0d - ((data[p] & 0xFF) / 255.0d);
                p++;
                // Red is taken from the first source byte and blue from the third. With the
                // inversion undone, c bytes 200 and k bytes 255 give 255 * (200/255) * (255/255) =
                // 200. The value is clamped to 0..255 and then truncated.
                r = (int) FloatFormatter.max(0.0d, FloatFormatter.min(255.0d, 255.0d * (1.0d - c) * (1.0d - k)));
                g = (int) FloatFormatter.max(0.0d, FloatFormatter.min(255.0d, 255.0d * (1.0d - m) * (1.0d - k)));
                b = (int) FloatFormatter.max(0.0d, FloatFormatter.min(255.0d, 255.0d * (1.0d - y) * (1.0d - k)));
                // Output order is r, g, b, then alpha, at index through index+3. The index then
                // moves on by four.
                outputData[index] = (byte) r;
                int index2 = index + 1;
                int index3 = index2 + 1;
                outputData[index2] = (byte) g;
                int index4 = index3 + 1;
                outputData[index3] = (byte) b;
                index = index4 + 1;
                // The byte -1 is 0xFF, which makes every output pixel fully opaque.
                outputData[index4] = -1;
            }
        }
    }
}
