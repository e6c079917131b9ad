/*
 * Encodes pixel rows into PNG image data that goes through a ContextFactory built over a
 * DeflateSink. For non-interlaced images, each write builds a FilterEncoder over that shared
 * ContextFactory, first packing samples with BitPackingWriter when the bit depth is below 8.
 * Interlaced images go to an Adam7PixelWriter instead. flush passes on to the same ContextFactory.
 */
package com.belvovio.comparison.internal.core.lib.runtime.modules.imaging.engine.raster.pixels.formats.png.codec;

import com.belvovio.comparison.internal.runtime.UnsupportedLineEndException;
import com.belvovio.comparison.internal.runtime.UnsupportedFormatException;
import com.belvovio.comparison.internal.core.lib.runtime.helpers.ColorConverter;
import com.belvovio.comparison.internal.imaging.pixels.transform.ReaderOptions;
import com.belvovio.comparison.internal.imaging.pixels.transform.PixelCallback;
import com.belvovio.comparison.internal.core.lib.runtime.modules.imaging.engine.raster.pixels.ImageRectangle;
import com.belvovio.comparison.internal.core.lib.runtime.modules.imaging.engine.raster.pixels.exceptions.ImageException;
import com.belvovio.comparison.internal.core.lib.runtime.modules.imaging.engine.raster.pixels.formats.png.ButtonRecordData;
import com.belvovio.comparison.internal.core.lib.runtime.modules.imaging.engine.raster.pixels.formats.png.DeflateSink;
import com.belvovio.comparison.internal.core.lib.runtime.modules.imaging.engine.raster.pixels.formats.png.filters.FilterEncoder;
import com.belvovio.comparison.internal.core.lib.runtime.modules.imaging.engine.raster.pixels.api.PixelWriter;

public class PngPixelWriter implements PixelWriter {
    /**
     * Shared by every write call and by flush, and sized from the header's buffer size.
     */
    private final ContextFactory filterEncoder;
    private final ButtonRecordData header;

    public PngPixelWriter(DeflateSink dataSink, ButtonRecordData header) {
        this.header = header;
        this.filterEncoder = new ContextFactory(dataSink, header.getBufferSize());
    }

    @Override // com.belvovio.comparison.internal.core.lib.runtime.modules.imaging.engine.raster.pixels.api.PixelWriter
    public void write(ImageRectangle rectangle, byte[] pixels, PixelCallback position, PixelCallback maxPosition) {
        switch (this.header.getInterlaceMethod()) {
            case 0:
                // This local shadows the field of the same name. It is a new FilterEncoder for
                // each call over the shared ContextFactory, set up with full-width row bytes, the
                // image height and the header's filter mode and type.
                FilterEncoder filterEncoder = new FilterEncoder(this.filterEncoder, this.header.getRowBytes(ColorConverter.toInt(this.header.getWidth(), 10)), ColorConverter.toInt(this.header.getHeight(), 10), this.header.getFilterMode(), this.header.getFilterType());
                // Bit depths below 8 are packed into bytes before filtering
                if (ColorConverter.toInt(this.header.getBitDepth(), 6) < 8) {
                    // BitPackingWriter packs one byte per sample into rows and then calls this
                    // FilterEncoder itself, so the method returns without writing the pixels
                    // again.
                    new BitPackingWriter(this.header, filterEncoder).write(rectangle.Clone(), pixels, position.Clone(), maxPosition.Clone());
                    return;
                }
                // At 8 bits and above, the pixel bytes go to the FilterEncoder unchanged.
                filterEncoder.write(rectangle.Clone(), pixels, position.Clone(), maxPosition.Clone());
                return;
            case 1:
                // Adam7PixelWriter gets the ContextFactory directly, not the FilterEncoder used
                // for method 0.
                new Adam7PixelWriter(this.filterEncoder, this.header).write(rectangle.Clone(), pixels, position.Clone(), maxPosition.Clone());
                return;
            default:
                throw new ImageException("Unsupported png interlace mode.", new UnsupportedFormatException());
        }
    }

    @Override // com.belvovio.comparison.internal.core.lib.runtime.modules.imaging.engine.raster.pixels.api.PixelWriter
    public void write(ImageRectangle rectangle, byte[] pixels, PixelCallback position, PixelCallback maxPosition, ReaderOptions background) {
        throw new UnsupportedLineEndException();
    }

    public void flush() {
        this.filterEncoder.flush();
    }
}
