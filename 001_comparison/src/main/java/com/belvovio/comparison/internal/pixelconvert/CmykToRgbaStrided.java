/*
 * Does the same CMYK-to-RGBA conversion as the sequential variant, but locates each source pixel
 * from its column. Pixel j starts at j times the source format's channel count. With five
 * channels, pixel 2 starts ten bytes into the row. Only the first four bytes of each pixel are
 * read.
 */
package com.belvovio.comparison.internal.pixelconvert;

import com.belvovio.comparison.internal.shared.external.graphics.engine.runtime.system.FloatFormatter;
import com.belvovio.comparison.internal.drawing.quantization.IntRectangle;
import com.belvovio.comparison.internal.drawing.quantization.PixelFormat;

public class CmykToRgbaStrided extends PixelConverter {
    public CmykToRgbaStrided(int width, int height, int sourceLineSize, PixelFormat sourceFormat, IntRectangle rectangle, PixelFormat targetFormat, int destinationlineSize) {
        super(width, height, sourceLineSize, sourceFormat, rectangle.copy(), targetFormat, destinationlineSize);
    }

    @Override // com.belvovio.comparison.internal.pixelconvert.PixelConverter
    protected void convertRows(byte[] data, int srcOffset, int srcBitOffset, int width, int height, byte[] outputData, int destinationOffset, int rowLineSize) {
        for (int i = 0; i < height; i++) {
            int sourceLineStart = srcOffset + this.sourceLineSize * i;
            int index = i * rowLineSize + destinationOffset;
            for (int j = 0; j < width; j++) {
                // The start is recomputed for every pixel, so the stride follows getChannelsCount
                // rather than a fixed four.
                int p = (j * this.sourceFormat.getChannelsCount()) + sourceLineStart;
                double c = 1.0d - ((data[p] & 0xFF) / 255.0d);
                int p2 = p + 1;
                double m = 1.0d - ((data[p2] & 0xFF) / 255.0d);
                int p3 = p2 + 1;
                double y = 1.0d - ((data[p3] & 0xFF) / 255.0d);
                int p4 = p3 + 1;
                double k = 1.0d - ((data[p4] & 0xFF) / 255.0d);
                // With a first byte of 100 and a fourth byte of 128, red is 255 * (100/255) *
                // (128/255) ≈ 50.2, which truncates to 50. The clamp keeps the value within
                // 0..255.
                int r = (int) FloatFormatter.max(0.0d, FloatFormatter.min(255.0d, 255.0d * (1.0d - c) * (1.0d - k)));
                int g = (int) FloatFormatter.max(0.0d, FloatFormatter.min(255.0d, 255.0d * (1.0d - m) * (1.0d - k)));
                int b = (int) FloatFormatter.max(0.0d, FloatFormatter.min(255.0d, 255.0d * (1.0d - y) * (1.0d - k)));
                outputData[index] = (byte) r;
                int index2 = index + 1;
                int index3 = index2 + 1;
                outputData[index2] = (byte) g;
                int index4 = index3 + 1;
                outputData[index3] = (byte) b;
                index = index4 + 1;
                // Writes 0xFF as the alpha byte, after which index has advanced four bytes past
                // this pixel's start.
                outputData[index4] = -1;
            }
        }
    }
}
