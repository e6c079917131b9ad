package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.png;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators;

/**
 * Stream container used for writing PNG data.
 */
public class PngStream extends StreamContainer
{

    /**
     * Initializes a new instance of the {@link PngStream} class.
     *
     * @param baseStream The base stream.
     */
    public PngStream(Stream baseStream)
    {
        super(baseStream);
    }

    /**
     * Write the 4 byte of data, most significant byte first.
     *
     * @param data The data
     */
    public void write4Bytes(long data)
    {
        // Big-endian, as used for PNG chunk lengths and CRCs. Only the low 32 bits of the value
        // are written, so 13 becomes 00 00 00 0D.
        byte[] content = new byte[4];
        content[0] = Operators.castToByte(Operators.castToUInt32((Operators.castToUInt32((Operators.castToUInt32(data,10) >> 24),10) & 0xFF),10),10);
        content[1] = Operators.castToByte(Operators.castToUInt32((Operators.castToUInt32((Operators.castToUInt32(data,10) >> 16),10) & 0xFF),10),10);
        content[2] = Operators.castToByte(Operators.castToUInt32((Operators.castToUInt32((Operators.castToUInt32(data,10) >> 8),10) & 0xFF),10),10);
        content[3] = Operators.castToByte(Operators.castToUInt32((Operators.castToUInt32(data,10) & 0xFF),10),10);
        write(content, 0, content.length);
    }
}
