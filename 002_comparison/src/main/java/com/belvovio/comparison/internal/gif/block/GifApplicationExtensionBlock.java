/*
 * Recognizes and parses a GIF application extension block into an ApplicationExtension. canRead
 * looks at the first two bytes for the extension introducer 0x21 and the application label 0xFF.
 * Those bytes are consumed, and createBlock re-reads and checks the introducer itself, so
 * createBlock needs a stream positioned back at the block start. createBlock reads a fixed 14-byte
 * header, checks introducer, label and block size, splits out an 8-byte identifier and a 3-byte
 * authentication code, and then gathers the variable-length data sub-blocks that follow. The
 * globalPalette argument is not used.
 */
package com.belvovio.comparison.internal.gif.block;

import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.streams.OffsetStream;
import com.belvovio.comparison.internal.bundled.platform.shared.runtime.graphics.engine.codec.core.imaging.exceptions.formats.ImageFormatException;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.h.a.gif.GifBlock;
import com.belvovio.comparison.internal.bundled.platform.shared.runtime.graphics.engine.codec.core.imaging.formats.gif.GifReadHelper;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.h.a.gif.extension.ApplicationExtension;
import com.belvovio.comparison.internal.bundled.platform.shared.runtime.graphics.engine.codec.core.imaging.palette.ColorPalette;
import com.belvovio.comparison.internal.bundled.platform.shared.runtime.operators.BitOps;
import com.belvovio.comparison.internal.bundled.platform.shared.runtime.system.ArrayHelper;
import com.belvovio.comparison.internal.bundled.platform.shared.runtime.system.NullArgumentException;
import com.belvovio.comparison.internal.bundled.platform.shared.runtime.system.text.Encoding;

public class GifApplicationExtensionBlock extends GifExtensionBlock {

    /**
     * Throws NullArgumentException for a null stream. Running out of data is not an error here:
     * the method just answers false.
     */
    @Override
    public boolean canRead(OffsetStream stream) {
        if (stream == null) {
            throw new NullArgumentException("streamContainer");
        }

        boolean canRead = false;

        // Read the leading values from the stream
        byte[] inputArray = new byte[2];
        // A short read, such as only one byte left in the stream, leaves canRead false. Both sides
        // of each comparison go through the same BitOps.toInt conversion, so a signed byte such as
        // 0xFF is compared against its literal in the same form.
        if (stream.readBytes(inputArray) == inputArray.length) {
            // Gif application extension begins with 00100001
            // 11111111.
            canRead = BitOps.toInt(inputArray[0], 6) == BitOps.toInt((byte) 0x21, 6) &&
                      BitOps.toInt(inputArray[1], 6) == BitOps.toInt((byte) 0xFF, 6);
        }

        return canRead;
    }

    @Override
    public GifBlock createBlock(OffsetStream stream, ColorPalette globalPalette) {
        // 14 bytes = introducer (1) + label (1) + block-size byte (1) + identifier (8) +
        // authentication code (3).
        final int applicationExtensionHeaderSize = 14;
        byte[] applicationExtensionInput = GifReadHelper.readBytes(stream, applicationExtensionHeaderSize);
        if (BitOps.toInt(applicationExtensionInput[0], 6) != BitOps.toInt((byte) 0x21, 6)) {
            throw new ImageFormatException("Extension introducer is unexpected for gif application extension block.");
        }
        if (BitOps.toInt(applicationExtensionInput[1], 6) != BitOps.toInt((byte) 0xFF, 6)) {
            throw new ImageFormatException("Extension label is unexpected for gif application extension block.");
        }
        // The size byte must be 0x0B, that is 11 = 8 identifier bytes + 3 authentication bytes.
        // Any other value is rejected before the fields are split.
        if (BitOps.toInt(applicationExtensionInput[2], 6) != BitOps.toInt((byte) 0x0B, 6)) {
            throw new ImageFormatException("Block size is incorrect for gif application extension block.");
        }

        // The identifier is taken from offsets 3 through 10 and decoded as ASCII.
        String appIdentifier = Encoding.getAscii().getString(applicationExtensionInput, 3, 8);
        byte[] appAuthentication = new byte[3];
        // Offsets 11 through 13 are copied into their own 3-byte array, so the block does not keep
        // a reference to the header buffer.
        ArrayHelper.copy(ArrayHelper.asArray(applicationExtensionInput), 11, ArrayHelper.asArray(appAuthentication), 0, 3);

        // The payload after the fixed header has no declared total length, so it is collected as a
        // chain of sub-blocks.
        byte[] applicationExtensionData = GifReadHelper.readSubBlocks(stream);

        GifBlock gifApplicationExtensionBlock = new ApplicationExtension(appIdentifier, appAuthentication, applicationExtensionData);
        return gifApplicationExtensionBlock;
    }

}
