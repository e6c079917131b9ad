/*
 * Base for every chunk writer. Subclasses supply a body that starts with the four-byte type tag,
 * and save frames that body as the length, the type and data, then the CRC.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO.MemoryStream;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.png.PngStream;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.compression.crc.CRC32;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators;

public abstract class PngChunk
{
    public void save(PngStream streamContainer)
    {
        // getChunkData is called on each save, so the bytes are rebuilt every time.
        MemoryStream dataStream = new MemoryStream(getChunkData());
        CRC32 crcCalc = new CRC32();
        // The length field leaves out the 4-byte type tag, so an 8-byte gAMA body gives a length
        // of 4.
        long chunkDataLength = dataStream.getLength() - 4;
        // The CRC is taken from the stream that holds the type and data together; the length field
        // is not part of it.
        int dataCrc = crcCalc.getCrc32(dataStream);
        // Write order matters: the length first, then the type and data bytes, then the CRC.
        streamContainer.write4Bytes(Operators.castToUInt32(chunkDataLength, 11));
        streamContainer.write(dataStream.toArray(), 0, Operators.castToInt32(dataStream.getLength(), 11));
        streamContainer.write4Bytes(Operators.castToUInt32(dataCrc, 9));
    }

    /**
     * Implementations return the type tag in bytes 0-3, followed by the chunk's data.
     */
    protected abstract byte[] getChunkData();
}
