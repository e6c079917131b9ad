/*
 * Parses a GIF image descriptor and sets up a frame over its compressed pixel data. createBlock
 * reads the ten-byte descriptor and an optional local colour table, then the minimum code size. It
 * then walks the image data sub-blocks only to move the container past them, remembering where
 * they began. A GifFrameReader receives that start position, the interlace flag, the palette
 * chosen from the local or global table, the dimensions and the code size. An ImageFrame wraps the
 * reader and loads from the container.
 */
package com.belvovio.comparison.internal.external.lib.dotnet.imaging.core.engine.image.common.gif.structure.loaders;

import com.belvovio.comparison.internal.external.lib.dotnet.imaging.core.engine.image.common.exceptions.format.ImageFormatException;
import com.belvovio.comparison.internal.imaging.pixels.transform.gif.blocks.GifBlock2;
import com.belvovio.comparison.internal.imaging.pixels.transform.gif.blocks.GifBlockIo;
import com.belvovio.comparison.internal.imaging.pixels.transform.gif.blocks.GifFrameReader;
import com.belvovio.comparison.internal.external.lib.dotnet.imaging.core.engine.image.common.gif.structure.blocks.ImageFrame;
import com.belvovio.comparison.internal.external.lib.dotnet.imaging.core.engine.image.common.palette.ColorTable;
import com.belvovio.comparison.internal.imaging.pixels.transform.SubStream;
import com.belvovio.comparison.internal.external.lib.dotnet.imaging.core.engine.image.common.ColorPalette;
import com.belvovio.comparison.internal.external.lib.dotnet.convert.ColorConverter;
import com.belvovio.comparison.internal.external.lib.dotnet.system.ArgumentNullException;
import com.belvovio.comparison.internal.external.lib.dotnet.system.ByteStringConverter;
import com.belvovio.comparison.internal.runtime.MathUtils;

public class ImageDescriptorReader extends ExtensionReader {
    @Override
    public boolean canRead(SubStream container) {
        if (container == null) {
            throw new ArgumentNullException("streamContainer");
        } else {
            // One byte is consumed; 44 is the image separator 0x2C, and no extension introducer
            // precedes it.
            return container.readByte() == 44;
        }
    }

    @Override
    public GifBlock2 createBlock(SubStream container, ColorTable globalColorTable) {
        // The ten bytes are the separator, four two-byte values (left, top, width, height) and the
        // packed fields byte.
        byte[] header = GifBlockIo.readBytes(container, 10);
        if (ColorConverter.objectToInt(header[0], 6) != 44) {
            throw new ImageFormatException("Extension label is unexpected for image descriptor block.");
        } else {
            int left = ByteStringConverter.toUInt16(header, 1);
            int top = ByteStringConverter.toUInt16(header, 3);
            int width = ByteStringConverter.toUInt16(header, 5);
            int height = ByteStringConverter.toUInt16(header, 7);
            byte packedFields = header[9];
            ColorTable localColorTable = null;
            // Bit 7 signals a local colour table. Its size is 2 << (low three bits), the GIF entry
            // count 2^(N+1); for example, low bits 3 give 16.
            if ((ColorConverter.objectToInt(packedFields, 6) & 128) != 0) {
                localColorTable = GifBlockIo.readPalette(container, 2 << (ColorConverter.objectToInt(packedFields, 6) & 7));
            }

            byte minCodeSize = ColorConverter.intToByte(container.readByte(), 9);
            long length = container.getLength();
            // dataPosition marks the first sub-block so the frame reader can come back to the
            // pixel data after this scan.
            long dataPosition = container.getPosition();

            // Skip the image data sub-blocks; a sub-block running past the end of the stream ends the scan.
            long position;
            long nextPosition;
            byte blockSize = 1;
            // blockSize starts at 1 only so the loop runs at least once. A size byte of zero ends
            // the loop as the data terminator.
            for (position = dataPosition; ColorConverter.objectToInt(blockSize, 6) != 0; position = nextPosition + ColorConverter.byteToLong(blockSize, 6)) {
                int readByte = container.readByte();
                // Reaching the end of the stream before a terminator stops the scan without an
                // error.
                if (readByte < 0) {
                    break;
                }

                blockSize = ColorConverter.intToByte(readByte, 9);
                nextPosition = position + 1L;
                // available is the block size clipped to the stream length. For example, a size
                // byte of 10 with only 4 bytes left gives 4.
                long available = MathUtils.min(nextPosition + ColorConverter.byteToLong(blockSize, 6), length) - nextPosition;
                // A clipped block means truncated data, so the container moves over what exists
                // and the scan stops.
                if (ColorConverter.objectToInt(blockSize, 6) != available) {
                    container.seek(available, 1);
                    break;
                }

                container.seek(ColorConverter.byteToLong(blockSize, 6), 1);
            }

            // Bit 6 of the packed byte is the interlace flag. The palette comes from
            // ImageFrame.selectPalette, given the local table, which may be null, and the global
            // table.
            GifFrameReader frame = new GifFrameReader(container, dataPosition, (ColorConverter.objectToInt(packedFields, 6) & 64) != 0, new ColorPalette(ImageFrame.selectPalette(localColorTable, globalColorTable).getArgb32Entries()), width, height, ColorConverter.byteToInt(minCodeSize, 6));
            // Bit 5 of the packed byte is passed as the second flag alongside interlacing; the
            // same bit 6 test is repeated here.
            ImageFrame imageFrame = new ImageFrame(frame, left, top, width, height, localColorTable, (ColorConverter.objectToInt(packedFields, 6) & 32) > 0, (ColorConverter.objectToInt(packedFields, 6) & 64) > 0, minCodeSize);
            imageFrame.load(container);
            return imageFrame;
        }
    }
}
