/*
 * Produces the IEND chunk body, which is only the type tag, so save writes a zero length, these 4
 * bytes and the CRC: 12 bytes in all.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks;

import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.ByteConverter;

public class FileEndChunk extends PngChunk
{
    @Override
    protected byte[] getChunkData()
    {
        byte[] result = new byte[4];
        ByteConverter.writeBigEndianBytesUInt32(0x49454E44, result, 0); //IEND
        return result;
    }
}
