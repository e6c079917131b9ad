/*
 * Writes a tRNS chunk body: the type tag followed by the alpha bytes given to setBytes.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Array;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.ByteConverter;

public class TransparencyChunk extends PngChunk
{
    private byte[] alphaBytes;

    public void setBytes(byte[] value)
    {
        this.alphaBytes = value;
    }

    @Override
    protected byte[] getChunkData()
    {
        // alphaBytes must be set before saving; the body is 4 bytes plus its length, so 3 alpha
        // values give 7 bytes.
        byte[] result = new byte[4 + alphaBytes.length];

        ByteConverter.writeBigEndianBytesUInt32(0x74524E53, result, 0); //tRNS
        // The alpha bytes go right after the tag, starting at offset 4.
        Array.copy(Array.boxing(alphaBytes), 0, Array.boxing(result), 4, alphaBytes.length);

        return result;
    }    
}
