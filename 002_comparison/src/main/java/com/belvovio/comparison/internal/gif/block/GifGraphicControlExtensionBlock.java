/*
 * Recognizes and parses a GIF graphic control extension into a GraphicControlExtension. The block
 * is fixed in size and carries a packed flags byte, a delay value and a transparent color index.
 * canRead consumes two bytes and checks them for introducer 0x21 and label 0xF9. createBlock
 * checks those bytes again, so it needs the stream back at the block start. This reader reads no
 * sub-blocks: the whole block, terminator included, fits in eight bytes.
 */
package com.belvovio.comparison.internal.gif.block;

import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.streams.OffsetStream;
import com.belvovio.comparison.internal.bundled.platform.shared.runtime.graphics.engine.codec.core.imaging.exceptions.formats.ImageFormatException;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.h.a.gif.GifBlock;
import com.belvovio.comparison.internal.bundled.platform.shared.runtime.graphics.engine.codec.core.imaging.formats.gif.GifReadHelper;
import com.belvovio.comparison.internal.bundled.platform.shared.runtime.graphics.engine.codec.core.imaging.formats.gif.blocks.GraphicControlExtension;
import com.belvovio.comparison.internal.bundled.platform.shared.runtime.graphics.engine.codec.core.imaging.palette.ColorPalette;
import com.belvovio.comparison.internal.bundled.platform.shared.runtime.operators.BitOps;
import com.belvovio.comparison.internal.bundled.platform.shared.runtime.system.ByteConverter;
import com.belvovio.comparison.internal.bundled.platform.shared.runtime.system.NullArgumentException;

public class GifGraphicControlExtensionBlock extends GifExtensionBlock {

    /**
     * A null stream throws NullArgumentException. A stream with fewer than two bytes gives false.
     */
    @Override
    public boolean canRead(OffsetStream stream) {
        if (stream == null) {
            throw new NullArgumentException("streamContainer");
        }

        boolean canRead = false;

        // Read the leading values from the stream
        byte[] inputArray = new byte[2];
        // If the read is short, the result stays false. Otherwise both header bytes must match for
        // a true result.
        if (stream.readBytes(inputArray) == inputArray.length) {
            // Graphic control extension begins with
            // 00100001 11111001
            canRead = BitOps.toInt(inputArray[0], 6) == 0x21 && BitOps.toInt(inputArray[1], 6) == 0xF9;
        }

        return canRead;
    }

    @Override
    public GifBlock createBlock(OffsetStream stream, ColorPalette globalPalette) {
        // 8 bytes = introducer, label, size byte, four data bytes at offsets 3 to 6, and the
        // terminator at offset 7.
        final int headerSize = 8;
        byte[] headerInput = GifReadHelper.readBytes(stream, headerSize);
        if (BitOps.toInt(headerInput[0], 6) != BitOps.toInt((byte) 0x21, 6)) {
            throw new ImageFormatException("Extension introducer is unexpected for graphics control block.");
        }
        if (BitOps.toInt(headerInput[1], 6) != BitOps.toInt((byte) 0xF9, 6)) {
            throw new ImageFormatException("Extension label is unexpected for graphics control block.");
        }
        // The size byte must be exactly 4, the number of data bytes at offsets 3 through 6.
        if (BitOps.toInt(headerInput[2], 6) != BitOps.toInt((byte) 0x04, 6)) {
            throw new ImageFormatException("Extension block size is unexpected for graphics control block.");
        }
        // Offset 7 must be the zero terminator, because this block is read as one fixed-size unit
        // with no sub-blocks after it.
        if (BitOps.toInt(headerInput[7], 6) != 0) {
            throw new ImageFormatException("Extension block terminator value is unexpected for graphics control block.");
        }

        // The packed byte is passed on whole, without splitting its bit fields here.
        byte packed = headerInput[3];
        // Offsets 4 and 5 together form the 16-bit delay value.
        int delayTime = ByteConverter.toUInt16(headerInput, 4);
        // Offset 6 is kept as a raw byte, so an index above 127 is held as a negative Java byte.
        byte transparentColorIndex = headerInput[6];

        GifBlock gifGraphicControlExtensionBlock = new GraphicControlExtension(packed, delayTime, transparentColorIndex);
        return gifGraphicControlExtensionBlock;
    }

}
