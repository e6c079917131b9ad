/*
 * Converts a block of pixels into another pixel format and passes the result down a writer chain.
 * write allocates a buffer for the target format and lets the PixelConverter fill it for the whole
 * rectangle. It then forwards that buffer to the next PixelWriter.
 */
package com.belvovio.comparison.internal.core.lib.runtime.modules.imaging.engine.raster.pixels.formats.png.codec;

import com.belvovio.comparison.internal.runtime.UnsupportedLineEndException;
import com.belvovio.comparison.internal.core.lib.runtime.modules.imaging.engine.raster.pixels.ImageRectangle;
import com.belvovio.comparison.internal.imaging.pixels.transform.PixelCallback;
import com.belvovio.comparison.internal.imaging.pixels.transform.ReaderOptions;
import com.belvovio.comparison.internal.core.lib.runtime.modules.imaging.engine.raster.pixels.conversion.PixelConverter;
import com.belvovio.comparison.internal.core.lib.runtime.modules.imaging.engine.raster.pixels.api.PixelWriter;

class ConvertingPixelWriter implements PixelWriter {
    private final PixelConverter pixelConverter;
    /**
     * Receives the converted bytes; it can itself be another writer in the chain.
     */
    private final PixelWriter nextWriter;

    public ConvertingPixelWriter(PixelConverter pixelConverter, PixelWriter nextWriter) {
        this.pixelConverter = pixelConverter;
        this.nextWriter = nextWriter;
    }

    @Override // com.belvovio.comparison.internal.core.lib.runtime.modules.imaging.engine.raster.pixels.api.PixelWriter
    public void write(ImageRectangle rectangle, byte[] pixels, PixelCallback position, PixelCallback maxPosition) {
        // The buffer is sized in the target format's row bytes, rounded up. For example, 32 bpp
        // and a 10x2 rectangle give 4*10*2 = 80 bytes.
        byte[] converted = new byte[((this.pixelConverter.format.getBitsPerPixel() * rectangle.getWidth() + 7) / 8 * rectangle.getHeight())];
        // Source and target both start at offset 0, so pixels must hold the rectangle from its
        // first byte.
        this.pixelConverter.convert(rectangle.Clone(), pixels, 0, converted, 0);
        // Only the pixel bytes change here; the rectangle and both positions reach the next writer
        // as they arrived.
        this.nextWriter.write(rectangle.Clone(), converted, position.Clone(), maxPosition.Clone());
    }

    @Override // com.belvovio.comparison.internal.core.lib.runtime.modules.imaging.engine.raster.pixels.api.PixelWriter
    public void write(ImageRectangle rectangle, byte[] pixels, PixelCallback position, PixelCallback maxPosition, ReaderOptions background) {
        throw new UnsupportedLineEndException();
    }
}
