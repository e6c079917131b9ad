/*
 * Recognizes a GIF image descriptor and builds an ImageDescriptor whose pixel data is not decoded
 * during this read. canRead reads one byte and compares it with the image separator 0x2C.
 * createBlock re-reads that separator as part of a 10-byte header and extracts position, size and
 * packed flags. It then reads an optional local color table and the LZW minimum code size byte,
 * and walks the data sub-blocks only to skip them, stopping early if a block would run past the
 * stream length. The data start, the interlace flag and the palette chosen from local and global
 * go to GifImageData, and the ImageDescriptor is initialized from the stream before it is
 * returned.
 */
package com.belvovio.comparison.internal.gif.block;

import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.streams.IndexedPalette;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.streams.OffsetStream;
import com.belvovio.comparison.internal.bundled.platform.shared.runtime.graphics.engine.codec.core.imaging.exceptions.formats.ImageFormatException;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.h.a.gif.GifBlock;
import com.belvovio.comparison.internal.bundled.platform.shared.runtime.graphics.engine.codec.core.imaging.formats.gif.GifImageData;
import com.belvovio.comparison.internal.bundled.platform.shared.runtime.graphics.engine.codec.core.imaging.formats.gif.GifReadHelper;
import com.belvovio.comparison.internal.bundled.platform.shared.runtime.graphics.engine.codec.core.imaging.formats.gif.blocks.ImageDescriptor;
import com.belvovio.comparison.internal.bundled.platform.shared.runtime.graphics.engine.codec.core.imaging.palette.ColorPalette;
import com.belvovio.comparison.internal.bundled.platform.shared.runtime.operators.BitOps;
import com.belvovio.comparison.internal.bundled.platform.shared.runtime.system.ByteConverter;
import com.belvovio.comparison.internal.bundled.platform.shared.runtime.system.MathHelper;
import com.belvovio.comparison.internal.bundled.platform.shared.runtime.system.NullArgumentException;

public class GifImageDescriptorBlock extends GifExtensionBlock {

    /**
     * Consumes one byte. Any value other than 0x2C gives false.
     */
    @Override
    public boolean canRead(OffsetStream stream) {
        if (stream == null) {
            throw new NullArgumentException("streamContainer");
        }

        return stream.readByte() == 0x2C;
    }

    @Override
    public GifBlock createBlock(OffsetStream stream, ColorPalette globalPalette) {
        // 10 bytes = separator (1) + left, top, width and height (2 bytes each) + packed byte (1).
        final int imageDescriptorRemainingSize = 10;
        byte[] imageDescriptorInput = GifReadHelper.readBytes(stream, imageDescriptorRemainingSize);

        if (BitOps.toInt(imageDescriptorInput[0], 6) != 0x2C) {
            throw new ImageFormatException("Extension label is unexpected for image descriptor block.");
        }

        int left = ByteConverter.toUInt16(imageDescriptorInput, 1);
        int top = ByteConverter.toUInt16(imageDescriptorInput, 3);
        int width = ByteConverter.toUInt16(imageDescriptorInput, 5);
        int height = ByteConverter.toUInt16(imageDescriptorInput, 7);
        // The packed-byte bits used below are: 0x80 means a local table is present, 0x40 means
        // interlaced, 0x20 is the sort bit, and the low three bits give the table size.
        byte packedEntry = imageDescriptorInput[9];

        // Get palette data
        byte lctBitDepth;
        boolean existsLct = (BitOps.toInt(packedEntry, 6) & 0x80) != 0;
        ColorPalette localPalette;
        if (existsLct) {
            lctBitDepth = (byte) (BitOps.toInt(packedEntry, 6) & 0x07);
            // The entry count is 2 << depth. For example, depth 0 gives 2 entries and depth 7
            // gives 256.
            localPalette = GifReadHelper.readPalette(stream, 2 << lctBitDepth);
        } else {
            // Without the 0x80 bit, no table bytes are read. The null local palette leaves
            // ImageDescriptor.choosePalette to decide, with the global palette as the other
            // choice.
            localPalette = null;
        }

        // Image data 
        byte lzwCodeSize = BitOps.toByte(stream.readByte(), 9);

        // Skip image data
        long fileLength = stream.getLength();
        // dataStart is the position just after the LZW code size byte. GifImageData receives it so
        // the compressed data can be found in the stream again.
        long dataStart = stream.getPosition();
        long position = dataStart;
        // Seeded with a nonzero value so the loop body runs at least once. A zero-length
        // sub-block, the terminator, ends the loop.
        byte packedSize = (byte) 1;
        while (BitOps.toInt(packedSize, 6) != 0) {
            // read block length
            int size = stream.readByte();
            // A negative read ends the skip without raising an error.
            if (size < 0) {
                break;
            }
            position = position + 1;
            packedSize = BitOps.toByte(size, 9);

            // Clamps the target to the stream length. For example, with length 100, position 90
            // and a block size of 20, newPosition is 100 and diff is 10.
            long newPosition = MathHelper.min(position + BitOps.toUnsigned(packedSize, 6), fileLength);
            long diff = newPosition - position;
            // A diff smaller than the block size means the block is cut short. In the example
            // above, the stream moves the 10 remaining bytes and skipping stops.
            if (BitOps.toInt(packedSize, 6) != diff)
            {
                stream.seekTo(diff, 1);
                break;
            } else {
                // When the whole block is available, its data is skipped and position advances by
                // the same amount. For the size-0 terminator, nothing moves and the loop then
                // exits.
                stream.seekTo(BitOps.toUnsigned(packedSize, 6), 1);
                position = position + BitOps.toUnsigned(packedSize, 6);
            }
        }

        // Generate image data
        GifImageData imageData = new GifImageData(stream, dataStart, (BitOps.toInt(packedEntry, 6) & 0x40) != 0, new IndexedPalette(ImageDescriptor.choosePalette(localPalette, globalPalette).getEntries()),
            width, height, BitOps.toInt(lzwCodeSize, 6));

        // Create block                         
        ImageDescriptor gifImageDescriptorData = new ImageDescriptor(imageData, left, top, width, height, localPalette, (BitOps.toInt(packedEntry, 6) & 0x20) > 0, (BitOps.toInt(packedEntry, 6) & 0x40) > 0, lzwCodeSize);

        // This runs after the skip loop, so the stream is already past the image sub-blocks when
        // initialize is called.
        gifImageDescriptorData.initialize(stream);

        return gifImageDescriptorData;
    }

}
