package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.DateTime;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.ByteConverter;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators;

public class TimeChunk extends PngChunk
{
    /**
     * Starts as a default DateTime, and this class has no setter for it.
     */
    private DateTime modificationTime = new DateTime();

    @Override
    protected byte[] getChunkData()
    {
        // 11 bytes: 4 tag + 2 year + 5 single-byte fields for month, day, hour, minute and second.
        byte[] result = new byte[11];
        ByteConverter.writeBigEndianBytesUInt32(0x74494D45, result, 0); //tIME            
        // The year takes two big-endian bytes at offsets 4-5; every later field takes one byte.
        ByteConverter.writeBigEndianBytesUInt16(Operators.castToUInt16(modificationTime.getYear(), 9), result, 4);
        result[6] = Operators.castToByte(modificationTime.getMonth(), 9);
        result[7] = Operators.castToByte(modificationTime.getDay(), 9);
        result[8] = Operators.castToByte(modificationTime.getHour(), 9);
        result[9] = Operators.castToByte(modificationTime.getMinute(), 9);
        result[10] = Operators.castToByte(modificationTime.getSecond(), 9);
        return result;
    }
}
