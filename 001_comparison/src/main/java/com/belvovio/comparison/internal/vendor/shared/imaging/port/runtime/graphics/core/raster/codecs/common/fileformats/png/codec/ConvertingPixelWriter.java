/*
 * Adapts a row callback so that each block of pixel rows passes through a PixelConverter before it
 * is forwarded. process converts the whole incoming block into a new buffer in the converter's
 * target format, then hands that buffer on with the rectangle and both positions.
 * processWithSettings is not supported and throws.
 */
package com.belvovio.comparison.internal.vendor.shared.imaging.port.runtime.graphics.core.raster.codecs.common.fileformats.png.codec;

import com.belvovio.comparison.internal.vendor.shared.imaging.port.runtime.system.NotSupportedException2;
import com.belvovio.comparison.internal.drawing.quantization.ImageSettings;
import com.belvovio.comparison.internal.drawing.quantization.Dimensions;
import com.belvovio.comparison.internal.drawing.quantization.IntRectangle;
import com.belvovio.comparison.internal.pixelconvert.PixelConverter;
import com.belvovio.comparison.internal.vendor.shared.imaging.port.runtime.graphics.core.raster.codecs.common.contracts.ByteRowCallback;

class ConvertingPixelWriter implements ByteRowCallback {
    private final ByteRowCallback callback;
    private final PixelConverter pixelConverter;

    public ConvertingPixelWriter(PixelConverter converter, ByteRowCallback callback) {
        this.pixelConverter = converter;
        this.callback = callback;
    }

    /**
     * The output buffer is sized from the target format. For a 1-bit target and a rectangle 10
     * wide and 3 high, each row takes (1*10+7)/8 = 2 bytes, so 6 bytes are allocated. Conversion
     * starts at offset 0 in both arrays.
     */
    @Override
    public void process(IntRectangle rectangle, byte[] pixels, Dimensions loc, Dimensions size) {
        // The output is sized from the target format's row bytes, rounded up, times the rectangle
        // height.
        byte[] bytes = new byte[(pixelConverter.targetFormat.getBitsPerPixel() * rectangle.getWidth() + 7) / 8 * rectangle.getHeight()];

        pixelConverter.convert(rectangle.copy(), pixels, 0, bytes, 0);
        callback.process(rectangle.copy(), bytes, loc.duplicate(), size.duplicate());
    }

    @Override
    public void processWithSettings(IntRectangle rectangle, byte[] paramArray, Dimensions paramPoint1, Dimensions paramPoint2, ImageSettings paramOptions) {
        throw new NotSupportedException2();
    }
}
