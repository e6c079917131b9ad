/*
 * Recognizes and parses a GIF plain text extension, introducer 0x21 followed by label 0x01.
 * matches consumes two bytes and compares them with that pair. read expects the stream back at the
 * introducer and reads PlainTextBlock.headerSize bytes. It validates the introducer, the label and
 * the block size of 12, then decodes the text grid position and size, the cell size and the two
 * color indices. Finally it reads the text sub-blocks into a PlainTextBlock. The header size is
 * shared with PlainTextBlock so that reading and writing agree on one layout.
 */
package com.belvovio.comparison.internal.core.shared.platform.framework.base.modules.graphics.raster.drawing.quantization.codecs.gif.readers;

import com.belvovio.comparison.internal.core.shared.platform.framework.base.system.ArgumentNullException2;
import com.belvovio.comparison.internal.core.shared.platform.framework.base.system.LittleEndianConverter;
import com.belvovio.comparison.internal.c.a.h.f.a.b.a.a.d.b.g.gif.GifBlock;
import com.belvovio.comparison.internal.c.a.h.f.a.b.a.a.d.b.g.gif.GifStreamUtils;
import com.belvovio.comparison.internal.gif.blocks.PlainTextBlock;
import com.belvovio.comparison.internal.core.shared.platform.framework.base.modules.graphics.raster.drawing.quantization.exceptions.decoding.GifBlockReaderException;
import com.belvovio.comparison.internal.core.shared.platform.framework.base.modules.graphics.raster.drawing.quantization.palettes.ColorPalette;
import com.belvovio.comparison.internal.drawing.quantization.OffsetStream;
import com.belvovio.comparison.internal.core.shared.platform.framework.base.conversion.TypeUtils;

public class PlainTextExtensionReader extends GifBlockReader
{

    @Override
    public boolean matches(OffsetStream streamContainer)
    {
        if (streamContainer == null)
            throw new ArgumentNullException2("streamContainer");

        boolean isMatch = false;

        byte[] buffer = new byte[2];
        // Fewer than two bytes read leaves the result false.
        if (streamContainer.read(buffer) == buffer.length)
            isMatch = TypeUtils.toInt(Byte.valueOf(buffer[0]), 6) == TypeUtils.toInt(Byte.valueOf((byte)0x21), 6) && TypeUtils.toInt(Byte.valueOf(buffer[1]), 6) == TypeUtils.toInt(Byte.valueOf((byte) 1), 6);

        return isMatch;
    }

    @Override
    public GifBlock read(OffsetStream streamContainer, ColorPalette defaultPalette)
    {
        // read buffer
        byte[] buffer = GifStreamUtils.readBytes(streamContainer, TypeUtils.toInt(PlainTextBlock.headerSize, 6));

        // check extension introducer
        if (TypeUtils.toInt(Byte.valueOf(buffer[0]), 6) != TypeUtils.toInt(Byte.valueOf((byte)0x21), 6))
            throw new GifBlockReaderException("Extension introducer is unexpected for plain text extension block.");

        // check extension label
        if (TypeUtils.toInt(Byte.valueOf(buffer[1]), 6) != TypeUtils.toInt(Byte.valueOf((byte) 1), 6))
            throw new GifBlockReaderException("Extension label is unexpected for plain text extension block.");

        // check extension block size
        if (TypeUtils.toInt(Byte.valueOf(buffer[2]), 6) != TypeUtils.toInt(Byte.valueOf((byte)0x0c), 6))
            throw new GifBlockReaderException("Extension block size is unexpected for plain text extension block.");

        // get image position and dimensions
        int left = LittleEndianConverter.toUInt16(buffer, 0x03);
        // Grid values are little-endian 16-bit values: left at 3, top at 5, width at 7 and height
        // at 9, after the introducer, label and size byte.
        int top = LittleEndianConverter.toUInt16(buffer, 0x05);
        int width = LittleEndianConverter.toUInt16(buffer, 0x07);
        int height = LittleEndianConverter.toUInt16(buffer, 0x09);

        // get cell dimensions
        byte cellWidth = buffer[0x0b];
        // Cell width sits at 11 and cell height at 12, kept as raw bytes exactly as stored.
        byte cellHeight = buffer[0x0c];

        // get fore- and back ground indices
        byte foregroundIndex = buffer[0x0d];
        // The background index at 14 is the last header byte, so 3 + 12 = 15 bytes cover the whole
        // header.
        byte backgroundIndex = buffer[0x0e];

        // read text data
        byte[] text = GifStreamUtils.readApplicationData(streamContainer);

        // create plain text block
        return new PlainTextBlock(left, top, width, height, cellWidth, cellHeight, foregroundIndex, backgroundIndex, text);
    }
}
