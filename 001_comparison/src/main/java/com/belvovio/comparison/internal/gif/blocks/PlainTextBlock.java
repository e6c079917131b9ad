/*
 * Holds a GIF plain text extension and writes it back out in the same layout that
 * PlainTextExtensionReader reads. The writer emits introducer 0x21, label 0x01 and block size 12.
 * It follows these with the grid left, top, width and height as 2-byte little-endian values, the
 * cell width and height, and the foreground and background indices. The text goes last as
 * sub-blocks.
 */
package com.belvovio.comparison.internal.gif.blocks;

import com.belvovio.comparison.internal.core.shared.platform.framework.base.system.ArgumentNullException2;
import com.belvovio.comparison.internal.core.shared.platform.framework.base.system.LittleEndianConverter;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.BinaryWriter;
import com.belvovio.comparison.internal.c.a.h.f.a.b.a.a.d.b.g.gif.BaseRenderOptions;
import com.belvovio.comparison.internal.c.a.h.f.a.b.a.a.d.b.g.gif.GifStreamUtils;
import com.belvovio.comparison.internal.core.shared.platform.framework.base.conversion.TypeUtils;

public class PlainTextBlock extends BaseRenderOptions
{

    /**
     * The 12-byte fixed block plus introducer, label and size byte, used by the reader as the
     * number of header bytes to fetch.
     */
    public static final byte headerSize = (byte) (TypeUtils.toInt((byte) 12, 6) + 3);
    private int left;
    private int top;
    private int width;
    private int height;
    private byte cellWidth;
    private byte cellHeight;
    private byte foregroundIndex;
    private byte backgroundIndex;
    /**
     * A default-constructed block writes a single space as its text.
     */
    private byte[] text = {0x20};

    public PlainTextBlock()
    {
    }

    public PlainTextBlock(int left, int top, int width, int height, byte cellWidth, byte cellHeight, byte foregroundIndex, byte backgroundIndex, byte[] text)
    {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        this.foregroundIndex = foregroundIndex;
        this.backgroundIndex = backgroundIndex;
        this.text = text;
    }

    @Override
    public void writeBlock(BinaryWriter stream)
    {
        if (stream == null)
            throw new ArgumentNullException2("stream");

        stream.writeByte((byte)0x21);
        stream.writeByte((byte) 1);
        stream.writeByte((byte) 12);

        byte[] buffer = new byte[2];
        // Only the first two bytes of each little-endian encoding are written, so each value keeps
        // just its low 16 bits.
        stream.write(LittleEndianConverter.getBytes(left), 0, 2);
        stream.write(LittleEndianConverter.getBytes(top), 0, 2);
        stream.write(LittleEndianConverter.getBytes(width), 0, 2);
        stream.write(LittleEndianConverter.getBytes(height), 0, 2);
        
        stream.writeByte(cellWidth);
        stream.writeByte(cellHeight);
        stream.writeByte(foregroundIndex);
        stream.writeByte(backgroundIndex);

        // The text is split into sub-blocks and terminated by the writer, matching
        // readApplicationData on the read side.
        GifStreamUtils.writeSubBlocks(text, stream);
    }
}
