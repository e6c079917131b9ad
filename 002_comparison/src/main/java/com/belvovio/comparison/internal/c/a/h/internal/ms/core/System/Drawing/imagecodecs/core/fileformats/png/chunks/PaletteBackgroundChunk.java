/*
 * Writes a bKGD chunk body that holds a single palette index byte after the type tag, 5 bytes in
 * all.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks;

import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.ByteConverter;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators;

public class PaletteBackgroundChunk extends BackgroundChunk
{
    private int backgroundIndex;

    public void setBackgroundIndex(int value)
    {
        this.backgroundIndex = value;
    }

    @Override
    protected byte[] getChunkData()
    {
        byte[] result = new byte[5];
        ByteConverter.writeBigEndianBytesUInt32(0x624B4744, result, 0); //bKGD
        // The index takes one byte at offset 4, so only positions 0-255 are written as given.
        result[4] = Operators.castToByte(backgroundIndex, 9);
        return result;
    }
}
