/*
 * Implements StreamReader over a file path, opening the file through the StreamOpener on every
 * call and disposing it before returning, so no handle is held between reads. The parse stages use
 * it to get the total length and to read byte windows at given offsets. Results come back through
 * one-element out arrays, with false or -1 marking failure.
 */
package com.belvovio.comparison.internal.c.a.cd.core.stlioimpl;

import com.belvovio.comparison.internal.c.a.cd.core.stlio.StreamOpener;
import com.belvovio.comparison.internal.c.a.cd.core.stlio.StreamReader;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

public class FileStreamReader implements StreamReader
{
    private String path;
    private StreamOpener opener;

    protected final String getPath()
    {
        return path;
    }

    private void setPath(String value)
    {
        path = value;
    }

    private StreamOpener getOpener()
    {
        return opener;
    }

    private void setOpener(StreamOpener value)
    {
        opener = value;
    }

    public FileStreamReader(String path, StreamOpener opener)
    {
        setPath(path);
        setOpener(opener);
    }

    @Override
    public final boolean readLength(long[] length)
    {
        // Zeroed first so that a missing opener or file reports length 0 alongside false.
        length[0] = 0;
        if (getOpener() == null)
        {
            return false;
        }

        if (!getOpener().exists(getPath()))
        {
            return false;
        }

        InputSource2 inputSource2 = getOpener().open(getPath());
        try
        {
            length[0] = inputSource2.getLength();
        }
        finally
        {
            if (inputSource2 != null)
            {
                inputSource2.dispose();
            }
        }

        return true;
    }

    @Override
    public final int readBytes(int offset, int bytesToRead, byte[][] buffer)
    {
        // Allocated before any check, so on an early -1 the caller still sees a zero-filled array
        // of the requested size.
        buffer[0] = new byte[bytesToRead];
        if (getOpener() == null)
        {
            return -1;
        }

        if (offset < 0)
        {
            return -1;
        }

        if (!getOpener().exists(getPath()))
        {
            return -1;
        }

        InputSource2 inputSource2 = getOpener().open(getPath());
        try
        {
            // Only an offset past the end fails here; an offset equal to the length is left to the
            // read.
            if (inputSource2.getLength() < offset)
            {
                return -1;
            }

            inputSource2.setPosition(offset);
            // A single read call is made with no retry, so a short count is taken as the end of
            // the data.
            int bytesRead = inputSource2.read(buffer[0], 0, bytesToRead);
            if (bytesRead == bytesToRead)
            {
                return bytesRead;
            }

            if (bytesRead == 0)
            {
                buffer[0] = new byte[0];
                return -1;
            }

            // A short read is trimmed to its actual size: with 4 bytes requested and 2 read, the
            // buffer becomes a 2-byte copy.
            byte[] array = new byte[bytesRead];
            for (int i = 0; i < bytesRead; i++)
            {
                array[i] = buffer[0][i];
            }
            buffer[0] = array;
            return bytesRead;
        }
        finally
        {
            if (inputSource2 != null)
            {
                inputSource2.dispose();
            }
        }
    }
}
