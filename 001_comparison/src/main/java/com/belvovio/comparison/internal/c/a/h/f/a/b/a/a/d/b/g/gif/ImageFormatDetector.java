/*
 * Identifies which kind of GIF block starts at the current position of a binary stream by asking a
 * fixed set of block readers in turn. Five readers are registered once, when the class loads.
 * detectFormat, the only entry point, wraps the stream in an OffsetStream and tests the readers
 * from last registered to first. It returns the first reader whose matches call succeeds, or null
 * when none does.
 */
package com.belvovio.comparison.internal.c.a.h.f.a.b.a.a.d.b.g.gif;

import com.belvovio.comparison.internal.drawing.quantization.OffsetStream;
import com.belvovio.comparison.internal.shaded.imaging.engine.port.lang.system.collections.generic.ElementList;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.BinaryWriter;

/**
 * Helper which detect each block under cursor in binary stream.
 */
public class ImageFormatDetector {
    private static final ElementList<GifBlockReader> decoders = new ElementList<GifBlockReader>();
    static {
        ImageFormatDetector.decoders.addItem(new com.belvovio.comparison.internal.core.shared.platform.framework.base.modules.graphics.raster.drawing.quantization.codecs.gif.readers.ImageBlockReader());
        ImageFormatDetector.decoders.addItem(new com.belvovio.comparison.internal.core.shared.platform.framework.base.modules.graphics.raster.drawing.quantization.codecs.gif.readers.ApplicationExtensionReader());
        ImageFormatDetector.decoders.addItem(new com.belvovio.comparison.internal.core.shared.platform.framework.base.modules.graphics.raster.drawing.quantization.codecs.gif.readers.CommentExtensionReader());
        ImageFormatDetector.decoders.addItem(new com.belvovio.comparison.internal.shaded.imaging.engine.port.lang.drawing.core.impl.raster.image.formats.gif.decoders.GraphicControlExtensionReader());
        ImageFormatDetector.decoders.addItem(new com.belvovio.comparison.internal.core.shared.platform.framework.base.modules.graphics.raster.drawing.quantization.codecs.gif.readers.PlainTextExtensionReader());
    }
    /**
     * Detects a block of specific type in given stream
     *
     * @param stream Binary stream
     * @return The block instance for specific type.
     *         If no block is at current stream position then null
     */
    public static GifBlockReader detectFormat(final BinaryWriter stream) {
        GifBlockReader result = null;
        final OffsetStream originalOffset = new OffsetStream(stream);
        try {
            // Walks the list backwards, so the plain text reader is tried first and the image
            // block reader last; with five readers the indices run 4, 3, 2, 1, 0.
            for (int i = ImageFormatDetector.decoders.size() - 1; i >= 0; --i) {
                final GifBlockReader decoder = ImageFormatDetector.decoders.get_Item(i);
                // A matches test may consume bytes, so the wrapper is rewound before each reader
                // to let every reader inspect the same bytes.
                originalOffset.seekBegin();
                if (decoder.matches(originalOffset)) {
                    result = decoder;
                    break;
                }
            }
            // Rewinds once more after the search, also when no reader matched and null is
            // returned.
            originalOffset.seekBegin();
        }
        finally {
            if (originalOffset != null) {
                // Runs in finally, so the wrapper is disposed even when a reader's matches call
                // throws.
                originalOffset.dispose();
            }
        }
        return result;
    }
}
