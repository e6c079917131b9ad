/*
 * Implements StreamReader over a private in-memory copy of a stream, taken once at construction,
 * so reads never touch the caller's stream again. The copy keeps a position that every readBytes
 * moves. releaseManagedResources closes and drops the copy, after which readLength returns false
 * and readBytes returns -1.
 */
package com.belvovio.comparison.internal.c.a.cd.core.stlioimpl;

import com.belvovio.comparison.internal.c.a.cd.core.helpers.Base64Codec;
import com.belvovio.comparison.internal.c.a.cd.core.stlio.StreamReader;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;
import com.belvovio.comparison.internal.imaging.PropertyWriter;

public class MemoryStreamReader extends PropertyWriter implements StreamReader
{
    private InputSource2 stream;

    protected final InputSource2 getStream()
    {
        return stream;
    }

    private void setStream(InputSource2 value)
    {
        stream = value;
    }

    public MemoryStreamReader(InputSource2 memoryStream)
    {
        setStream(new MemoryStream());
        // The whole source is copied from position 0, so it must be seekable; its old position is
        // restored afterwards and mirrored on the copy.
        long oldPos = memoryStream.getPosition();
        memoryStream.seek(0, 0);
        Base64Codec.copy(memoryStream, getStream());
        memoryStream.seek(oldPos, 0);
        getStream().seek(oldPos, 0);
    }

    @Override
    public final boolean readLength(long[] length)
    {
        length[0] = 0;
        if (getStream() == null)
        {
            return false;
        }

        length[0] = getStream().getLength();
        return true;
    }

    @Override
    public final int readBytes(int offset, int bytesToRead, byte[][] buffer)
    {
        // As in FileStreamReader, the buffer is preset to the requested size before the checks,
        // and a short read is trimmed to the bytes actually read.
        buffer[0] = new byte[bytesToRead];
        if (offset < 0)
        {
            return -1;
        }

        if (getStream() == null)
        {
            return -1;
        }

        if (getStream().getLength() < offset)
        {
            return -1;
        }

        getStream().setPosition(offset);
        int bytesRead = getStream().read(buffer[0], 0, bytesToRead);
        if (bytesRead == bytesToRead)
        {
            return bytesRead;
        }

        if (bytesRead == 0)
        {
            buffer[0] = new byte[0];
            return -1;
        }

        byte[] data = new byte[bytesRead];
        for (int i = 0; i < bytesRead; i++)
        {
            data[i] = buffer[0][i];
        }
        buffer[0] = data;
        return bytesRead;
    }

    @Override
    protected void releaseManagedResources()
    {
        if (getStream() != null)
        {
            // Clearing the field after close makes a second release a no-op.
            getStream().close();
            setStream(null);
        }
        super.releaseManagedResources();
    }
}
