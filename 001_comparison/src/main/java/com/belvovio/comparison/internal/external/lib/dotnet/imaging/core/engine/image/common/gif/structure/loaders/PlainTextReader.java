/*
 * Recognises and parses a GIF plain text extension. canRead consumes two bytes and checks for the
 * introducer 0x21 and label 0x01. createBlock reads PlainTextExtension.BLOCK_SIZE header bytes
 * from the container's current position, which must be the introducer. It validates the
 * introducer, label and size byte, decodes the grid, cell and colour fields, and reads the text
 * data. The offsets mirror the order PlainTextExtension.writeTo writes them.
 */
package com.belvovio.comparison.internal.external.lib.dotnet.imaging.core.engine.image.common.gif.structure.loaders;

import com.belvovio.comparison.internal.external.lib.dotnet.imaging.core.engine.image.common.exceptions.format.ImageFormatException;
import com.belvovio.comparison.internal.imaging.pixels.transform.gif.blocks.GifBlock2;
import com.belvovio.comparison.internal.imaging.pixels.transform.gif.blocks.GifBlockIo;
import com.belvovio.comparison.internal.external.lib.dotnet.imaging.core.engine.image.common.gif.structure.blocks.PlainTextExtension;
import com.belvovio.comparison.internal.external.lib.dotnet.imaging.core.engine.image.common.palette.ColorTable;
import com.belvovio.comparison.internal.imaging.pixels.transform.SubStream;
import com.belvovio.comparison.internal.external.lib.dotnet.convert.ColorConverter;
import com.belvovio.comparison.internal.external.lib.dotnet.system.ArgumentNullException;
import com.belvovio.comparison.internal.external.lib.dotnet.system.ByteStringConverter;

public class PlainTextReader extends ExtensionReader {
    @Override
    public boolean canRead(SubStream container) {
        if (container == null) {
            throw new ArgumentNullException("streamContainer");
        } else {
            boolean found = false;
            byte[] signature = new byte[2];
            // When the stream has fewer than two bytes left, the reader reports no match instead
            // of failing.
            if (container.read(signature) == signature.length) {
                found = ColorConverter.objectToInt(signature[0], 6) == ColorConverter.objectToInt((byte) 0x21, 6) && ColorConverter.objectToInt(signature[1], 6) == ColorConverter.objectToInt((byte) 0x01, 6);
            }

            return found;
        }
    }

    @Override
    public GifBlock2 createBlock(SubStream container, ColorTable globalColorTable) {
        // BLOCK_SIZE is 12 + 3 = 15 bytes: introducer, label, size byte and the twelve fixed
        // fields.
        byte[] header = GifBlockIo.readBytes(container, ColorConverter.byteToInt(PlainTextExtension.BLOCK_SIZE, 6));
        if (ColorConverter.objectToInt(header[0], 6) != ColorConverter.objectToInt((byte) 0x21, 6)) {
            throw new ImageFormatException("Extension introducer is unexpected for plain text extension block.");
        } else if (ColorConverter.objectToInt(header[1], 6) != ColorConverter.objectToInt((byte) 0x01, 6)) {
            throw new ImageFormatException("Extension label is unexpected for plain text extension block.");
        } else if (ColorConverter.objectToInt(header[2], 6) != ColorConverter.objectToInt((byte) 0x0c, 6)) {
            throw new ImageFormatException("Extension block size is unexpected for plain text extension block.");
        } else {
            // The grid values sit as unsigned two-byte pairs at offsets 3, 5, 7 and 9.
            int gridLeft = ByteStringConverter.toUInt16(header, 3);
            int gridTop = ByteStringConverter.toUInt16(header, 5);
            int gridWidth = ByteStringConverter.toUInt16(header, 7);
            int gridHeight = ByteStringConverter.toUInt16(header, 9);
            // Offsets 11 to 14 hold the single-byte cell width and height and the two colour
            // indexes, passed through unchanged.
            byte cellWidth = header[11];
            byte cellHeight = header[12];
            byte foregroundColorIndex = header[13];
            byte backgroundColorIndex = header[14];
            // The text after the fixed header is read as a data sequence and passed as is, so it
            // replaces the extension's single-space default text.
            byte[] textData = GifBlockIo.readApplicationData(container);
            return new PlainTextExtension(gridLeft, gridTop, gridWidth, gridHeight, cellWidth, cellHeight, foregroundColorIndex, backgroundColorIndex, textData);
        }
    }
}
