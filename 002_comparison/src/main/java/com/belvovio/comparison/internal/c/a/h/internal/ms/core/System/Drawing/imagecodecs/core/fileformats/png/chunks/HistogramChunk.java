/*
 * Writes a hIST chunk body: the type tag followed by one big-endian 16-bit entry per frequency, in
 * array order.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks;

import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.ByteConverter;

public class HistogramChunk extends PngChunk
{
    private int[] frequencies;

    @Override
    protected byte[] getChunkData()
    {
        // frequencies must be non-null, and the body is 4 bytes plus 2 per entry, so 3 frequencies
        // give 10 bytes.
        byte[] result = new byte[4 + (frequencies.length * 2)];
        ByteConverter.writeBigEndianBytesUInt32(0x68495354, result, 0); //hIST
        int bytePointer = 4;
        for (int i = 0; i < frequencies.length; i++)
        {
            ByteConverter.writeBigEndianBytesUInt16(frequencies[i], result, bytePointer);
            // Each entry takes two bytes, so entry i lands at offset 4 + 2*i.
            bytePointer += 2;
        }

        return result;
    }
}
