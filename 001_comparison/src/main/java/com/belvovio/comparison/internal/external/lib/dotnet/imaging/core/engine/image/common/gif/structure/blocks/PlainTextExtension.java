/*
 * Stores and writes a GIF plain text extension: a text grid position and size, cell dimensions,
 * foreground and background colour indexes, and the text bytes. PlainTextReader builds it from a
 * parsed header, and BLOCK_SIZE tells that reader how many header bytes to fetch. writeTo emits
 * the fields in the same order and widths the reader decodes them.
 */
package com.belvovio.comparison.internal.external.lib.dotnet.imaging.core.engine.image.common.gif.structure.blocks;

import com.belvovio.comparison.internal.external.lib.dotnet.convert.ColorConverter;
import com.belvovio.comparison.internal.imaging.pixels.transform.gif.blocks.GifBlock;
import com.belvovio.comparison.internal.imaging.pixels.transform.gif.blocks.GifBlockIo;
import com.belvovio.comparison.internal.external.lib.dotnet.system.io.Stream;
import com.belvovio.comparison.internal.external.lib.dotnet.system.ArgumentNullException;
import com.belvovio.comparison.internal.external.lib.dotnet.system.ByteStringConverter;

public class PlainTextExtension extends GifBlock {
    private int gridLeft;
    private int gridTop;
    private int gridWidth;
    private int gridHeight;
    private byte cellWidth;
    private byte cellHeight;
    private byte foregroundColorIndex;
    private byte backgroundColorIndex;
    private byte[] textData;
    // Header length: introducer, label, size byte and 12 data bytes.
    public static final byte BLOCK_SIZE = (byte)(ColorConverter.byteToInt((byte)0x0c, 6) + 3);

    public PlainTextExtension() {
        // Without arguments the text defaults to one byte of value 32, so writeTo always has text
        // to emit.
        this.textData = new byte[]{32};
    }

    public PlainTextExtension(int gridLeft, int gridTop, int gridWidth, int gridHeight, byte cellWidth, byte cellHeight, byte foregroundColorIndex, byte backgroundColorIndex, byte[] textData) {
        this.textData = new byte[]{32};
        this.gridLeft = gridLeft;
        this.gridTop = gridTop;
        this.gridWidth = gridWidth;
        this.gridHeight = gridHeight;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        this.foregroundColorIndex = foregroundColorIndex;
        this.backgroundColorIndex = backgroundColorIndex;
        // The argument replaces the default text, so passing null leaves textData null when
        // writeTo runs.
        this.textData = textData;
    }

    @Override
    public void writeTo(Stream stream) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        } else {
            stream.writeByte((byte)0x21);
            stream.writeByte((byte)0x01);
            // The size byte 0x0c counts twelve bytes: four two-byte grid values and four
            // single-byte cell and colour fields.
            stream.writeByte((byte)0x0c);
            byte[] buffer = new byte[2];
            // Each grid value contributes only the first two bytes of its conversion, matching the
            // reader's toUInt16 at offsets 3, 5, 7 and 9.
            stream.write(ByteStringConverter.getBytes(this.gridLeft), 0, 2);
            stream.write(ByteStringConverter.getBytes(this.gridTop), 0, 2);
            stream.write(ByteStringConverter.getBytes(this.gridWidth), 0, 2);
            stream.write(ByteStringConverter.getBytes(this.gridHeight), 0, 2);
            stream.writeByte(this.cellWidth);
            stream.writeByte(this.cellHeight);
            stream.writeByte(this.foregroundColorIndex);
            stream.writeByte(this.backgroundColorIndex);
            // The text follows the fixed header as sub-blocks.
            GifBlockIo.writeSubBlocks(this.textData, stream);
        }
    }
}
