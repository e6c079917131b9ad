/*
 * Recognizes and parses a GIF image descriptor, which starts with separator 0x2C, and builds a
 * GifFrame for it. read decodes position, size and the packed flag byte, reads an optional local
 * color table, and records where the LZW data starts. It then walks the data sub-blocks only to
 * move the stream past them. The pixel data is not copied. Instead the stream and that start
 * offset go to a PaletteImageDecoder together with the chosen palette, and the stream is attached
 * to the frame.
 */
package com.belvovio.comparison.internal.core.shared.platform.framework.base.modules.graphics.raster.drawing.quantization.codecs.gif.readers;

import com.belvovio.comparison.internal.core.shared.platform.framework.base.system.ArgumentNullException2;
import com.belvovio.comparison.internal.core.shared.platform.framework.base.system.FloatFormatter;
import com.belvovio.comparison.internal.core.shared.platform.framework.base.system.LittleEndianConverter;
import com.belvovio.comparison.internal.c.a.h.f.a.b.a.a.d.b.g.gif.GifBlock;
import com.belvovio.comparison.internal.c.a.h.f.a.b.a.a.d.b.g.gif.GifStreamUtils;
import com.belvovio.comparison.internal.c.a.h.f.a.b.a.a.d.b.g.gif.PaletteImageDecoder;
import com.belvovio.comparison.internal.gif.blocks.GifFrame;
import com.belvovio.comparison.internal.core.shared.platform.framework.base.modules.graphics.raster.drawing.quantization.exceptions.decoding.GifBlockReaderException;
import com.belvovio.comparison.internal.core.shared.platform.framework.base.modules.graphics.raster.drawing.quantization.palettes.ColorPalette;
import com.belvovio.comparison.internal.core.shared.platform.framework.base.modules.graphics.raster.drawing.quantization.ArgbPalette;
import com.belvovio.comparison.internal.drawing.quantization.OffsetStream;
import com.belvovio.comparison.internal.core.shared.platform.framework.base.conversion.TypeUtils;

public class ImageBlockReader extends GifBlockReader
{
    @Override
    public boolean matches(OffsetStream streamContainer)
    {
        if (streamContainer == null)
            throw new ArgumentNullException2("streamContainer");

        // readByte returns an int, so an end-of-stream result below zero never equals 0x2C and
        // gives false.
        return streamContainer.readByte() == 0x2c;
    }

    @Override
    public GifBlock read(OffsetStream streamContainer, ColorPalette defaultPalette)
    {
        // read header
        byte[] buffer = GifStreamUtils.readBytes(streamContainer, 10);

        // check extension label
        if (TypeUtils.toInt(Byte.valueOf(buffer[0]), 6) != 0x2c)
            throw new GifBlockReaderException("Extension label is unexpected for image descriptor block.");

        // get image description data
        int left = LittleEndianConverter.toUInt16(buffer, 0x01);
        // Fields are little-endian 16-bit values: left at 1, top at 3, width at 5, height at 7,
        // and the packed byte at 9, which accounts for the 10 header bytes.
        int top = LittleEndianConverter.toUInt16(buffer, 0x03);
        int width = LittleEndianConverter.toUInt16(buffer, 0x05);
        int height = LittleEndianConverter.toUInt16(buffer, 0x07);
        byte packedByte = buffer[9];

        // create local palette if necessary
        ColorPalette localPaletteTemp = null;

        // local color table
        if ((TypeUtils.toInt(Byte.valueOf(packedByte), 6) & 0x80) != 0x00)
        {
            // get the local color table size 
            int tableSize = 0x02 << (TypeUtils.toInt(Byte.valueOf(packedByte), 6) & 0x07);
            // The low three bits n give 2 << n entries, for example n = 0 gives 2 and n = 7 gives
            // 256.
            localPaletteTemp = GifStreamUtils.readPalette(streamContainer, tableSize);
        }

        // get lzw minimum code size
        byte lzwMinimumCodeSize = TypeUtils.toByte(streamContainer.readByte(), 9);

        // The total length caps how far a sub-block may claim to extend, so a truncated file stops
        // the walk instead of seeking past the end.
        long length = streamContainer.getLength();
        long currentPosition = streamContainer.getPosition();
        // The LZW data that the decoder reads begins right after the minimum code size byte.
        long dataOffset = currentPosition;
        // Starts non-zero so the loop runs at least once; a zero-length sub-block is the
        // terminator that ends it.
        byte blockLength = 0x01;

        // skip data block
        while (TypeUtils.toInt(Byte.valueOf(blockLength), 6) != 0x00)
        {
            int readByte = streamContainer.readByte();
            // End of stream before a terminator ends the walk without error.
            if (readByte < 0)
                break;

            // The data begins one byte after the length byte just read.
            long blockStart = currentPosition + 1L;
            blockLength = TypeUtils.toByte(readByte, 9);

            // length of the block that is actually left in the stream
            long availableLength = FloatFormatter.min(blockStart + TypeUtils.toLong(blockLength, 6), length) - blockStart;

            // Example: with length 100, currentPosition 90 and blockLength 20, blockStart is 91,
            // min(111, 100) - 91 = 9, so 9 bytes are skipped and the walk stops.
            if (TypeUtils.toInt(Byte.valueOf(blockLength), 6) != availableLength)
            {
                streamContainer.seek(availableLength, 1);
                break;
            }

            streamContainer.seek(TypeUtils.toLong(blockLength, 6), 1);
            // currentPosition is tracked by arithmetic rather than re-queried, and must advance by
            // the length byte plus the data.
            currentPosition = blockStart + TypeUtils.toLong(blockLength, 6);
        }


        // create decoder with specified data bits
        PaletteImageDecoder decoder = new PaletteImageDecoder(streamContainer, dataOffset, (TypeUtils.toInt(Byte.valueOf(packedByte), 6) & 0x40) != 0x00, new ArgbPalette(GifFrame.resolvePalette(localPaletteTemp, defaultPalette).getArgb32Entries()), width, height, TypeUtils.toInt(lzwMinimumCodeSize, 6));

        // create image block
        GifFrame imageBlock = new GifFrame(decoder, left, top, width, height, localPaletteTemp, (TypeUtils.toInt(Byte.valueOf(packedByte), 6) & 0x20) > 0x00, (TypeUtils.toInt(Byte.valueOf(packedByte), 6) & 0x40) > 0x00, lzwMinimumCodeSize);

        // The decoder reads from this stream using dataOffset, so the frame keeps a reference to
        // it.
        imageBlock.attachStream(streamContainer);

        return imageBlock;
    }
}
