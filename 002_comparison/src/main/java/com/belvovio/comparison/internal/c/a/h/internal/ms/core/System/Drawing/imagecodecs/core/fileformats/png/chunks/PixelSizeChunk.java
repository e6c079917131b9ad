/*
 * Holds pixels-per-unit values for X and Y plus a unit byte, all set through its setters, and
 * writes them as a pHYs chunk body after the type tag.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks;

import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.ByteConverter;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators;

public class PixelSizeChunk extends PngChunk
{
    private int ppuX;
    private int ppuY;
    private int unit;

    public void setPPUx(int value)
    {
        this.ppuX = value;
    }

    public void setPPUy(int value)
    {
        this.ppuY = value;
    }

    public void setUnit(int value)
    {
        this.unit = value;
    }

    @Override
    protected byte[] getChunkData()
    {
        // 13 bytes: 4 tag + 4 ppuX + 4 ppuY + 1 unit byte.
        byte[] result = new byte[13];
        ByteConverter.writeBigEndianBytesUInt32(0x70485973, result, 0); //pHYs
        // 3780 pixels per unit on both axes fills offsets 4-11 with two copies of 0x00000EC4.
        ByteConverter.writeBigEndianBytesUInt32(Operators.castToUInt32(ppuX, 9), result, 4);
        ByteConverter.writeBigEndianBytesUInt32(Operators.castToUInt32(ppuY, 9), result, 8);
        result[12] = Operators.castToByte(unit, 9);
        return result;
    }
}
