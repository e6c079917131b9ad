/*
 * Parses a GIF stream into a GifImage by reading the header, an optional global palette, and then
 * the remaining bytes block by block until the stream runs out. Each block goes to the first
 * registered loader descriptor that supports it. Unrecognised blocks that begin with 0x21 are kept
 * as unknown extension blocks, and any other byte stops the walk. The first frame block met
 * becomes the image's main content, and the image records whether the last byte of the stream was
 * the trailer.
 */
package com.belvovio.comparison.internal.shaded.imaging.drawing.internal.ms.core.System.Drawing.imagecodecs.core.loaders;

import com.belvovio.comparison.internal.shaded.imaging.drawing.internal.ms.System.Collections.Generic.List;
import com.belvovio.comparison.internal.shaded.imaging.drawing.internal.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.comparison.internal.shaded.imaging.drawing.internal.ms.core.System.Drawing.imagecodecs.core.LoadOptions;
import com.belvovio.comparison.internal.shaded.imaging.drawing.internal.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.comparison.internal.shaded.imaging.drawing.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.GifBlocksRegistry;
import com.belvovio.comparison.internal.shaded.imaging.drawing.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.GifHeader;
import com.belvovio.comparison.internal.shaded.imaging.drawing.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.GifHelper;
import com.belvovio.comparison.internal.shaded.imaging.drawing.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.GifImage;
import com.belvovio.comparison.internal.shaded.imaging.drawing.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.IGifBlock;
import com.belvovio.comparison.internal.shaded.imaging.drawing.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.IGifBlockLoaderDescriptor;
import com.belvovio.comparison.internal.shaded.imaging.drawing.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.blocks.GifFrameBlock;
import com.belvovio.comparison.internal.shaded.imaging.drawing.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.blocks.GifUnknownExtensionBlock;
import com.belvovio.comparison.internal.shaded.imaging.drawing.internal.ms.core.System.Drawing.imagecodecs.core.interfaces.IColorPalette;
import com.belvovio.comparison.internal.shaded.imaging.drawing.internal.ms.core.System.Drawing.imagecodecs.core.interfaces.IImageLoader;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators;

public class GifLoader implements IImageLoader {
    public Image load(StreamContainer stream, LoadOptions loadOptions) {
        // The header must be read first so that the stream sits at the optional palette and then
        // at the first block.
        GifHeader header = GifHeader.readHeader(stream, false);
        IColorPalette palette = null;
        if (header.hasPalette()) {
            // The palette stays null when the header reports none, and that null palette is then
            // passed to every block loader below.
            palette = GifHelper.loadPalette(stream, header.getPaletteSize());
        }

        List<IGifBlock> blocks = new List<IGifBlock>();
        boolean gifTrailerFound = false;

        GifFrameBlock mainContent = null;
        // The loop ends when the stream is exhausted, after the one-byte trailer check, or through
        // the break on broken data.
        while (stream.getPosition() < stream.getLength()) {
            // check trailer (0x3B)
            if (stream.getPosition() == stream.getLength() - 1) {
                // Reading the last byte moves the position to the length, so the continue ends the
                // loop. This is the only way gifTrailerFound can become true, and it is true only
                // if that final byte is 59 (0x3B).
                gifTrailerFound = (stream.readByte() == 59);
                continue;
            }

            IGifBlockLoaderDescriptor gifBlockLoaderDescriptor = GifBlocksRegistry.getFirstSupportedDescriptor(stream.getStream());
            if (gifBlockLoaderDescriptor != null) {
                IGifBlock block = gifBlockLoaderDescriptor.load(stream, palette);
                // Only the first frame block is kept as main content; later frame blocks are still
                // added to the block list.
                if (Operators.is(block, GifFrameBlock.class) && mainContent == null) {
                    mainContent = Operators.as(block, GifFrameBlock.class);
                }

                blocks.addItem(block);
            } else {
                // With no matching descriptor, the code expects a two-byte extension start: the
                // introducer 0x21 followed by a label byte.
                byte[] buffer = new byte[2];
                // A short read or a different first byte ends parsing. Blocks already collected
                // are still returned, and gifTrailerFound stays false.
                if (stream.read(buffer) != 2 || buffer[0] != (byte) 0x21) {
                    // data is broken, reading is not possible anymore
                    break;
                }

                byte[] packagedData = GifHelper.readPackagedData(stream);
                // The second byte is kept as the extension's label, with the packaged data that
                // follows it.
                blocks.addItem(new GifUnknownExtensionBlock(buffer[1], packagedData));
            }
        }

        // Blocks keep stream order, and mainContent is null when no frame block was found.
        return new GifImage(header, blocks.toArray(new IGifBlock[] {}), palette, gifTrailerFound, mainContent);
    }
}
