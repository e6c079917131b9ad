/*
 * Record with id 50 holding a start index, a reserved int and a color array; it has no play
 * override here.
 */
package com.belvovio.comparison.internal.drawing.records;

import java.awt.Color;

final class PaletteEntriesRecord extends MetafileRecord
{
    int startIndex;
    int reserved;
    Color[] colors;

    @Override
    public int getId()
    {
        return 50;
    }

    @Override
    public int getDataSize()
    {
        // The size is three 4-byte ints plus 4 bytes per color, so three colors give 12 + 12 = 24.
        return 12 + (colors != null ? colors.length : 0) * 4;
    }

    @Override
    public int writeTo(byte[] buffer, int offset)
    {
        ByteWriter.writeInt(buffer, offset, startIndex);
        offset += 4;
        ByteWriter.writeInt(buffer, offset, reserved);
        offset += 4;
        // The count written is colors.length, which matches the 4 bytes per color counted in
        // getDataSize.
        ByteWriter.writeInt(buffer, offset, colors.length);
        offset += 4;

        for (int i = 0; i < colors.length; i++)
        {
            ByteWriter.writeColor(buffer, offset, colors[i]);
            offset += 4;
        }

        return offset;
    }
}
