/*
 * Writes a gAMA chunk body: the type tag followed by the gamma field as one big-endian 32-bit
 * value, 8 bytes in all.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks;

import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.ByteConverter;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators;

public class GammaChunk extends PngChunk
{
    /**
     * Written as is, with no scaling or rounding applied in this class.
     */
    private int gamma;

    @Override
    protected byte[] getChunkData()
    {
        byte[] result = new byte[8];
        ByteConverter.writeBigEndianBytesUInt32(0x67414D41, result, 0); //gAMA
        ByteConverter.writeBigEndianBytesUInt32(Operators.castToUInt32(gamma, 9), result, 4);
        return result;
    }
}
