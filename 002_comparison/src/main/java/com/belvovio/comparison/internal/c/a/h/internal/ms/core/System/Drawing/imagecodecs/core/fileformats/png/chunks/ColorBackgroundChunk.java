/*
 * Writes a bKGD chunk body for a truecolor background, taken from a packed RGB int, with one
 * 16-bit big-endian sample per channel.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks;

import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.ByteConverter;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators;

public class ColorBackgroundChunk extends BackgroundChunk
{
    private int backgroundColor;

    public int getBackgroundColor()
    {
        return backgroundColor;
    }

    public void setBackgroundColor(int value)
    {
        this.backgroundColor = value;
    }

    @Override
    protected byte[] getChunkData()
    {
        // 10 bytes: the 4-byte type tag plus three 2-byte samples.
        byte[] result = new byte[10];
        ByteConverter.writeBigEndianBytesUInt32(0x624B4744, result, 0); //bKGD
        int backgroundColor = getBackgroundColor();
        // Bits 16-23, 8-15 and 0-7 give red, green and blue, and any bits above 23 are dropped;
        // 0x00FF8040 gives 255, 128 and 64.
        int red = Operators.castToUInt16((backgroundColor >> 16) & 0xFF, 9);
        int green = Operators.castToUInt16((backgroundColor >> 8) & 0xFF, 9);
        int blue = Operators.castToUInt16(backgroundColor & 0xFF, 9);

        // Only the low byte of each sample is stored, at offsets 5, 7 and 9; the high bytes at 4,
        // 6 and 8 keep the zero from array allocation.
        result[5] = Operators.castToByte(red, 8);
        result[7] = Operators.castToByte(green, 8);
        result[9] = Operators.castToByte(blue, 8);

        return result;
    }
}
