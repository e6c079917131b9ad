/*
 * Recognizes and parses a GIF comment extension into a CommentExtension that holds the comment
 * text. canRead checks two bytes for the introducer 0x21 and the comment label 0xFE and consumes
 * them. createBlock re-reads and checks the same two bytes, so it expects the stream at the block
 * start. After this two-byte header, the comment payload comes from GifReadHelper.readSubBlocks
 * and is decoded as ASCII. The global palette is never consulted.
 */
package com.belvovio.comparison.internal.gif.block;

import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.streams.OffsetStream;
import com.belvovio.comparison.internal.bundled.platform.shared.runtime.graphics.engine.codec.core.imaging.exceptions.formats.ImageFormatException;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.h.a.gif.GifBlock;
import com.belvovio.comparison.internal.bundled.platform.shared.runtime.graphics.engine.codec.core.imaging.formats.gif.GifReadHelper;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.h.a.gif.extension.CommentExtension;
import com.belvovio.comparison.internal.bundled.platform.shared.runtime.graphics.engine.codec.core.imaging.palette.ColorPalette;
import com.belvovio.comparison.internal.bundled.platform.shared.runtime.operators.BitOps;
import com.belvovio.comparison.internal.bundled.platform.shared.runtime.system.NullArgumentException;
import com.belvovio.comparison.internal.bundled.platform.shared.runtime.system.text.Encoding;

public class GifCommentExtensionBlock extends GifExtensionBlock {
    
    /**
     * A null stream throws NullArgumentException. If fewer than two bytes can be read, the result
     * is false.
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
            // Comment extension begins with 00100001
            // 1111 1110
            canRead = BitOps.toInt(inputArray[0], 6) == BitOps.toInt((byte) 0x21, 6) &&
                      BitOps.toInt(inputArray[1], 6) == BitOps.toInt((byte) 0xFE, 6);
        }

        return canRead;
    }

    @Override
    public GifBlock createBlock(OffsetStream stream, ColorPalette globalPalette) {
        // Only the introducer and label come before the comment sub-blocks. Unlike the application
        // and graphic control readers, this one has no fixed block-size byte to check.
        final int headerSize = 2;
        byte[] headerInput = GifReadHelper.readBytes(stream, headerSize);
        if (BitOps.toInt(headerInput[0], 6) != BitOps.toInt((byte) 0x21, 6)) {
            throw new ImageFormatException("Extension introducer is unexpected for gif comment block.");
        }
        if (BitOps.toInt(headerInput[1], 6) != BitOps.toInt((byte) 0xFE, 6)) {
            throw new ImageFormatException("Extension label is unexpected for gif comment block.");
        }

        // The comment can span any number of sub-blocks. They come back joined as one byte array.
        byte[] commentExtensionData = GifReadHelper.readSubBlocks(stream);
        // The whole joined payload is decoded, from offset 0 over its full length.
        String comment = Encoding.getAscii().getString(commentExtensionData, 0, commentExtensionData.length);

        GifBlock gifCommentExtensionBlock = new CommentExtension(comment);
        return gifCommentExtensionBlock;
    }
       
}
