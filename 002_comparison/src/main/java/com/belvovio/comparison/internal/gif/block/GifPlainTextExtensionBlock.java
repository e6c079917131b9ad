/*
 * Recognizes and parses a GIF plain text extension into a PlainTextExtension. It carries grid
 * position and size, two color indexes, two single-byte text dimensions and the text payload.
 * canRead consumes two bytes and checks them for introducer 0x21 and label 0x01. createBlock reads
 * PlainTextExtension.headerSize bytes from the block start, checks introducer, label and the 0x0C
 * size byte, and then decodes fields at fixed offsets. The text follows as sub-blocks and is kept
 * as raw bytes rather than decoded to a string; the global palette argument is ignored.
 */
package com.belvovio.comparison.internal.gif.block;

import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.streams.OffsetStream;
import com.belvovio.comparison.internal.bundled.platform.shared.runtime.graphics.engine.codec.core.imaging.exceptions.formats.ImageFormatException;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.h.a.gif.GifBlock;
import com.belvovio.comparison.internal.bundled.platform.shared.runtime.graphics.engine.codec.core.imaging.formats.gif.GifReadHelper;
import com.belvovio.comparison.internal.bundled.platform.shared.runtime.graphics.engine.codec.core.imaging.formats.gif.blocks.PlainTextExtension;
import com.belvovio.comparison.internal.bundled.platform.shared.runtime.graphics.engine.codec.core.imaging.palette.ColorPalette;
import com.belvovio.comparison.internal.bundled.platform.shared.runtime.operators.BitOps;
import com.belvovio.comparison.internal.bundled.platform.shared.runtime.system.ByteConverter;
import com.belvovio.comparison.internal.bundled.platform.shared.runtime.system.NullArgumentException;

public class GifPlainTextExtensionBlock extends GifExtensionBlock {
    
    /**
     * A null stream throws NullArgumentException. Fewer than two readable bytes gives false.
     */
    @Override
    public boolean canRead(OffsetStream stream) {
        if (stream == null) {
            throw new NullArgumentException("streamContainer");
        }

        boolean canRead = false;

        // Read the leading values from the stream
        byte[] inputArray = new byte[2];
        if (stream.readBytes(inputArray) == inputArray.length) {
            // Plain text extension begins with 00100001 00000001.
            canRead = BitOps.toInt(inputArray[0], 6) == BitOps.toInt((byte) 0x21, 6) &&
                      BitOps.toInt(inputArray[1], 6) == BitOps.toInt((byte) 0x01, 6);
        }

        return canRead;
    }

    @Override
    public GifBlock createBlock(OffsetStream stream, ColorPalette globalPalette) {
        // The header length comes from PlainTextExtension.headerSize. The reads below reach offset
        // 14, so the header must hold at least 15 bytes.
        byte[] headerInput = GifReadHelper.readBytes(stream, BitOps.toInt(PlainTextExtension.headerSize, 6));
        if (BitOps.toInt(headerInput[0], 6) != BitOps.toInt((byte) 0x21, 6)) {
            throw new ImageFormatException("Extension introducer is unexpected for plain text extension block.");
        }
        if (BitOps.toInt(headerInput[1], 6) != BitOps.toInt((byte) 0x01, 6)) {
            throw new ImageFormatException("Extension label is unexpected for plain text extension block.");
        }
        // 0x0C is 12, the number of bytes at offsets 3 through 14 that are read below.
        if (BitOps.toInt(headerInput[2], 6) != BitOps.toInt((byte) 0x0C, 6)) {
            throw new ImageFormatException("Extension block size is unexpected for plain text extension block.");
        }

        // Four 16-bit values are read from the byte pairs starting at offsets 3, 5, 7 and 9.
        int left = ByteConverter.toUInt16(headerInput, 3);
        int top = ByteConverter.toUInt16(headerInput, 5);
        int width = ByteConverter.toUInt16(headerInput, 7);
        int height = ByteConverter.toUInt16(headerInput, 9);

        // Offsets 11 to 14 are kept as raw bytes, so values above 127 are held as negative Java
        // bytes.
        byte foregroundColorIndex = headerInput[11];
        byte backgroundColorIndex = headerInput[12];
        byte plainTextWidth = headerInput[13];
        byte plainTextHeight = headerInput[14];

        // The payload is the joined sub-block bytes, with no text decoding applied.
        byte[] plainTextData = GifReadHelper.readSubBlocks(stream);

        GifBlock plainTextGifBlock = new PlainTextExtension(left, top, width, height,
            foregroundColorIndex, backgroundColorIndex,
            plainTextWidth, plainTextHeight, plainTextData);
        return plainTextGifBlock;
    }

}
