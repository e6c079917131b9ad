/*
 * Parses a GIF stream into a GifImage. It reads the screen descriptor and, when the descriptor
 * says so, the global color table, then walks the rest of the stream block by block. Each block
 * goes to a parser chosen by ImageFormatDetector. If no parser matches, the block is taken as an
 * extension introduced by a two-byte header, and anything else stops the walk. The global palette
 * is passed to every block parser. The first frame is kept apart from the block list, and the
 * reader records whether the stream ends on the GIF trailer byte.
 */
package com.belvovio.comparison.internal.imaging.engine.port.platform.common.graphics.raster.codecs.decoding.images.loaders;

import com.belvovio.comparison.internal.imaging.engine.port.platform.common.system.collections.generic.ElementList;
import com.belvovio.comparison.internal.imaging.engine.port.platform.common.graphics.raster.codecs.decoding.images.formats.gif.GifBlockParser;
import com.belvovio.comparison.internal.c.a.h.f.a.b.a.a.d.b.g.gif.GifBlock;
import com.belvovio.comparison.internal.c.a.h.f.a.b.a.a.d.b.g.gif.GifImage;
import com.belvovio.comparison.internal.c.a.h.f.a.b.a.a.d.b.g.gif.GifScreenDescriptor;
import com.belvovio.comparison.internal.c.a.h.f.a.b.a.a.d.b.g.gif.GifStreamUtils;
import com.belvovio.comparison.internal.c.a.h.f.a.b.a.a.d.b.g.gif.ImageFormatDetector;
import com.belvovio.comparison.internal.gif.blocks.ExtensionBlock;
import com.belvovio.comparison.internal.gif.blocks.GifFrame;
import com.belvovio.comparison.internal.imaging.engine.port.platform.common.graphics.raster.codecs.decoding.images.contracts.ColorPalette;
import com.belvovio.comparison.internal.imaging.engine.port.platform.common.graphics.raster.codecs.decoding.images.contracts.ImageLoader;
import com.belvovio.comparison.internal.drawing.quantization.ImageSettings;
import com.belvovio.comparison.internal.drawing.quantization.ImageSource;
import com.belvovio.comparison.internal.drawing.quantization.OffsetStream;
import com.belvovio.comparison.internal.imaging.engine.port.platform.common.operators.TypeUtils;

public class GifReader implements ImageLoader {

    public ImageSource read(OffsetStream stream, ImageSettings options) {
        GifScreenDescriptor screen = GifScreenDescriptor.read(stream, false);
        ColorPalette globalPalette = null;
        if (screen.hasGlobalColorTable())
            globalPalette = GifStreamUtils.readPalette(stream, screen.getGlobalColorTableSize());

        ElementList<GifBlock> blocks = new ElementList<GifBlock>();

        boolean isTrailerPresent = false;
        GifFrame firstFrame = null;

        while (stream.getPosition() < stream.getLength()) {
            // A single remaining byte is the trailer candidate. isTrailerPresent becomes true only
            // when that last byte is 0x3B, and the loop condition then ends the walk, so a 0x3B
            // anywhere earlier is never recorded by this branch.
            if (stream.getPosition() == stream.getLength() - 1) {
                isTrailerPresent = stream.readByte() == 0x3B;
                continue;
            }

            GifBlockParser parser = ImageFormatDetector.detectFormat(stream.getBaseStream());
            if (parser != null) {
                GifBlock blockValue = parser.parse(stream, globalPalette);
                // Only the first GifFrame block is kept here; later frames are reachable only
                // through the block list.
                if (TypeUtils.isInstance(blockValue, GifFrame.class) && firstFrame == null)
                    firstFrame = TypeUtils.cast(blockValue, GifFrame.class);
                blocks.addItem(blockValue);
            } else {
                final byte[] headerValue = new byte[2];
                int result = stream.read(headerValue);
                // Both header bytes must have been read. The second byte becomes the extension's
                // label, and the data after it is read by readApplicationData.
                if (result == 2 && TypeUtils.masked(headerValue[0], 6) == TypeUtils.masked((byte) 0x21, 6)) {
                    byte[] data = GifStreamUtils.readApplicationData(stream);
                    blocks.addItem(new ExtensionBlock(headerValue[1], data));
                } else {
                    // Unrecognised bytes or a short read end the walk and leave isTrailerPresent
                    // false.
                    break;
                }
            }
        }

        // firstFrame is null when no GifFrame block was parsed, and globalPalette is null when the
        // screen descriptor has no global color table.
        return new GifImage(screen, (GifBlock[]) blocks.toArray(new GifBlock[0]), globalPalette, isTrailerPresent, firstFrame);
    }
}
