/*
 * Recognises and parses a GIF graphic control extension. canRead consumes two bytes and looks for
 * the introducer 33 (0x21) and label 249 (0xF9). createBlock reads the complete eight-byte block
 * from the container's current position and validates the introducer, label, size and terminator.
 * It then decodes flags, delay and transparent index into a GraphicControlExtension. The layout is
 * the one GraphicControlExtension.writeTo produces.
 */
package com.belvovio.comparison.internal.external.lib.dotnet.imaging.core.engine.image.common.gif.structure.loaders;

import com.belvovio.comparison.internal.external.lib.dotnet.imaging.core.engine.image.common.exceptions.format.ImageFormatException;
import com.belvovio.comparison.internal.imaging.pixels.transform.gif.blocks.GifBlock2;
import com.belvovio.comparison.internal.imaging.pixels.transform.gif.blocks.GifBlockIo;
import com.belvovio.comparison.internal.external.lib.dotnet.imaging.core.engine.image.common.gif.structure.blocks.GraphicControlExtension;
import com.belvovio.comparison.internal.external.lib.dotnet.imaging.core.engine.image.common.palette.ColorTable;
import com.belvovio.comparison.internal.imaging.pixels.transform.SubStream;
import com.belvovio.comparison.internal.external.lib.dotnet.convert.ColorConverter;
import com.belvovio.comparison.internal.external.lib.dotnet.system.ArgumentNullException;
import com.belvovio.comparison.internal.external.lib.dotnet.system.ByteStringConverter;

public class GraphicControlReader extends ExtensionReader {
    @Override
    public boolean canRead(SubStream container) {
        if (container == null) {
            throw new ArgumentNullException("streamContainer");
        } else {
            boolean found = false;
            byte[] signature = new byte[2];
            // Fewer than two available bytes make canRead return false rather than throw.
            if (container.read(signature) == signature.length) {
                found = ColorConverter.objectToInt(signature[0], 6) == 33 && ColorConverter.objectToInt(signature[1], 6) == 249;
            }

            return found;
        }
    }

    @Override
    public GifBlock2 createBlock(SubStream container, ColorTable globalColorTable) {
        // The eight bytes are introducer, label, size 4, flags, two delay bytes, transparent index
        // and terminator. A block with any other size byte is rejected below rather than resized.
        byte[] header = GifBlockIo.readBytes(container, 8);
        if (ColorConverter.objectToInt(header[0], 6) != ColorConverter.objectToInt((byte) 0x21, 6)) {
            throw new ImageFormatException("Extension introducer is unexpected for graphics control block.");
        } else if (ColorConverter.objectToInt(header[1], 6) != ColorConverter.objectToInt((byte) 0xf9, 6)) {
            throw new ImageFormatException("Extension label is unexpected for graphics control block.");
        } else if (ColorConverter.objectToInt(header[2], 6) != ColorConverter.objectToInt((byte) 0x04, 6)) {
            throw new ImageFormatException("Extension block size is unexpected for graphics control block.");
        } else if (ColorConverter.objectToInt(header[7], 6) != 0) {
            throw new ImageFormatException("Extension block terminator value is unexpected for graphics control block.");
        } else {
            // The flags byte is passed through raw; no bits are unpacked or checked here.
            byte flags = header[3];
            // Bytes 4 and 5 form the unsigned delay, the same two positions writeTo emits.
            int delay = ByteStringConverter.toUInt16(header, 4);
            byte transparentIndex = header[6];
            return new GraphicControlExtension(flags, delay, transparentIndex);
        }
    }
}
