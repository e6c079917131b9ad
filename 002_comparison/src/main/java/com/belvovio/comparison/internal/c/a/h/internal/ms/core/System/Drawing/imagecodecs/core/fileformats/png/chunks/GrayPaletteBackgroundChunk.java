/*
 * Writes a bKGD chunk body that carries one gray level as a 16-bit big-endian value after the type
 * tag, 6 bytes in all.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks;

import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.ByteConverter;

public class GrayPaletteBackgroundChunk extends BackgroundChunk
{
    private int grayLevel;

    public void setGrayLevel(int value)
    {
        this.grayLevel = value;
    }

    @Override
    protected byte[] getChunkData()
    {
        byte[] result = new byte[6];
        ByteConverter.writeBigEndianBytesUInt32(0x624B4744, result, 0); //bKGD
        // Occupies offsets 4 and 5; a level of 200 is written as 0x00, 0xC8.
        ByteConverter.writeBigEndianBytesUInt16(grayLevel, result, 4);
        return result;
    }
}
