/*
 * Builds an IDAT chunk body by putting the four-byte type tag in front of the raw bytes given to
 * setData. The length, start position and stream container are exposed only through getters.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO.MemoryStream;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.ByteConverter;

public class DataChunk extends PngChunk
{
    private byte[] data;
    private int length;
    private long startPosition;
    private Stream streamContainer;

    public void setData(byte[] value)
    {
        this.data = value;
    }

    public int getLength()
    {
        return length;
    }

    public long getStartPosition()
    {
        return startPosition;
    }

    public Stream getStreamContainer()
    {
        return streamContainer;
    }

    @Override
    protected byte[] getChunkData()
    {
        // Despite its name, this buffer holds the type tag, not a length; PngChunk.save writes the
        // length field itself.
        byte[] lengthBytes = new byte[4];
        ByteConverter.writeBigEndianBytesUInt32(0x49444154, lengthBytes, 0); //IDAT            
        MemoryStream streamCopy = new MemoryStream();
        streamCopy.write(lengthBytes, 0, lengthBytes.length);
        // data must be set before saving, and the whole array is appended, so 1000 data bytes give
        // a 1004-byte body.
        streamCopy.write(data, 0, data.length);
        return streamCopy.toArray();
    }
}
