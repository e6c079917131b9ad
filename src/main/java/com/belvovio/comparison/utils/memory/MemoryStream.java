/*
 * Write-only in-memory stream that appends written bytes to a growable array, data, where size
 * counts the valid bytes and toBytes returns a copy of exactly those. Bytes arrive either through
 * write(byte[], int, int) or through the OutputStream returned by toOutputStream, whose inner
 * class writes into the same data and size fields. Each write is also forwarded to outputStream
 * when that field is set. Position, seeking and length accept only zero, and close or setLength(0)
 * empties the content.
 */
package com.belvovio.comparison.utils.memory;

import com.belvovio.comparison.internal.runtime.UnsupportedFormatException;
import com.belvovio.comparison.internal.io.SeekableStream;
import com.belvovio.comparison.logging.LoggerFacade;
import com.belvovio.comparison.utils.streams.WritableStream;

import java.io.IOException;
import java.io.OutputStream;

public class MemoryStream extends WritableStream
{
    /**
     * May be longer than size after ByteCaptureStream grows it in 512-byte steps, so readers must
     * stop at size.
     */
    private byte[] data;
    private int size = 0;
    private OutputStream outputStream;

    public MemoryStream()
    {
        super(new SeekableStream());
    }

    /**
     * With no data yet, stores and returns a new empty array; otherwise returns a fresh copy of
     * the first size bytes, never the backing array itself.
     */
    @Override
    public byte[] toBytes()
    {
        if (data == null)
        {
            data = new byte[0];
            return data;
        }
        else
        {
            final byte[] d = new byte[size];
            System.arraycopy(data, 0, d, 0, size);
            return d;
        }
    }

    @Override
    public void flush()
    {
        if (outputStream != null)
        {
            try
            {
                outputStream.flush();
            }
            catch (IOException e)
            {
                LoggerFacade.error(e, "9465e465fdd4 - Can't flush stream");
                e.printStackTrace();
            }
        }
    }

    /**
     * Accepts only offset 0, for any origin, and then reports position 0; any other offset throws
     * UnsupportedFormatException.
     */
    @Override
    public long seek(long offset, int origin)
    {
        if (offset == 0)
        {
            setPosition(0);
            return 0; // Return the new position after seeking
        }
        else
        {
            throw new UnsupportedFormatException("mod/BelvoVioOutputStream -> seek");
        }
    }

    @Override
    public boolean canSeek()
    {
        return false;
    }

    @Override
    public long getLength()
    {
        return size;
    }

    @Override
    public void setLength(long value)
    {
        if (value == 0)
        {
            data = new byte[0];
            size = 0;

        }
        else
        {
            throw new UnsupportedFormatException("mod/BelvoVioOutputStream -> setLength");
        }
    }

    @Override
    public long getPosition()
    {
        return 0;
    }


    @Override
    public void setPosition(long value)
    {
        if (value != 0)
        {
            throw new UnsupportedFormatException("mod/BelvoVioOutputStream -> setPosition");

        }
    }

    /**
     * Does nothing unless outputStream is set; only then is the buffer also released.
     */
    @Override
    public void dispose()
    {
        if (outputStream != null)
        {
            try
            {
                outputStream.close();
            }
            catch (IOException e)
            {
                LoggerFacade.error(e, "bc47415d6428 - Can't close stream");
            }

            outputStream = null;
            data = null;
            size = 0;
        }
    }

    /**
     * Appends count bytes from buffer at offset: with size 0 the new array has length offset +
     * count, otherwise it grows by count. For example, write(b, 2, 3) on an empty stream allocates
     * 5 bytes and fills indexes 0 to 2, then a 4-byte write allocates 9 and fills 3 to 6, leaving
     * size 7.
     */
    @Override
    public void write(byte[] buffer, int offset, int count)
    {
        try
        {
            if (this.data == null || size == 0)
                this.data = new byte[offset + count];
            else
            {
                byte[] prevData = this.data;
                this.data = new byte[data.length + count];
                System.arraycopy(prevData, 0, this.data, 0, prevData.length);
            }

            System.arraycopy(buffer, offset, this.data, size, count);

            if (outputStream != null)
                outputStream.write(buffer, offset, count);
        }
        catch (Exception e)
        {
            LoggerFacade.error(e, "df5f3d8be193 - Can't write to stream");
        }

        size += count;
    }

    @Override
    public boolean canRead()
    {
        return false;
    }

    @Override
    public boolean canWrite()
    {
        return true;
    }

    @Override
    public void close()
    {
        if (outputStream != null)
        {
            try
            {
                outputStream.close();
            }
            catch (IOException e)
            {
                LoggerFacade.error(e, "1ddea4799c40 - Can't close stream");
            }
        }

        data = null;
        size = 0;
    }


    /**
     * Makes sure data exists so the returned stream can append to the current content right away.
     */
    @Override
    public OutputStream toOutputStream()
    {
        if (data == null)
        {
            data = new byte[0];
            size = 0;
        }

        return new ByteCaptureStream(outputStream);
    }

    /**
     * Writes straight into the enclosing MemoryStream's data and size; writeIndex is the next slot
     * for single-byte writes and starts at the size when the stream is created.
     */
    private class ByteCaptureStream extends OutputStream
    {
        private final OutputStream wrappedStream;
        private int writeIndex;

        public ByteCaptureStream(OutputStream wrappedStream)
        {
            this.wrappedStream = wrappedStream;
            this.writeIndex = size;
        }

        @Override
        public void write(byte[] b) throws IOException
        {
            // A whole-array write appends to the current content.
            if (data == null || data.length < size + b.length)
            {
                byte[] prevData = data;
                data = new byte[size + b.length];
                if (prevData != null)
                    System.arraycopy(prevData, 0, data, 0, size);
            }
            System.arraycopy(b, 0, data, size, b.length);
            size += b.length;
            writeIndex = size;

            if (wrappedStream != null)
                wrappedStream.write(b);
        }

        /**
         * An empty stream restarts with a one-byte array; once writeIndex reaches the array length
         * the array grows by 512, so with one byte stored the next write allocates 513 bytes. Only
         * the low 8 bits of b are kept.
         */
        @Override
        public void write(int b) throws IOException
        {
            if (size == 0)
            {
                writeIndex = 0;
                data = new byte[1];
            }
            else if (data.length <= writeIndex)
            {
                byte[] prevData = data;
                data = new byte[writeIndex + 512];
                System.arraycopy(prevData, 0, data, 0, prevData.length);
            }

            data[writeIndex++] = (byte) (b & 0xFF);

            if (wrappedStream != null)
                wrappedStream.write(b);

            size++;
        }

        @Override
        public void close() throws IOException
        {
            if (wrappedStream != null)
                wrappedStream.close();

            super.close();
        }
    }
}
