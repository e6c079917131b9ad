/*
 * Buffers text and writes it to a DataStream in two stages: characters collect in charBuffer,
 * flushChars encodes them into byteBuffer, and flushBytes writes those bytes, putting the
 * encoding's preamble first at most once. Every write checks disposal, fills the character buffer
 * in chunks and, when autoFlush is on, runs flush before returning. Closing flushes, marks the
 * writer disposed, closes the stream and drops the buffers, so any later flush or write throws
 * ObjectDisposedException.
 */
package com.belvovio.comparison.internal.c.a.i.A.writer;

import com.belvovio.comparison.internal.ext.lib.graphics.internal.Exceptions.ArgumentException;
import com.belvovio.comparison.internal.ext.lib.graphics.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.ext.lib.graphics.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.ext.lib.graphics.internal.Exceptions.ObjectDisposedException;
import com.belvovio.comparison.internal.ext.lib.graphics.internal.io.TextWriter;
import com.belvovio.comparison.internal.ext.lib.graphics.internal.text.EncodingProvider;
import com.belvovio.comparison.internal.ext.lib.graphics.system.AccessorAnnotation;

@AccessorAnnotation
public class StreamWriter extends TextWriter {

    private EncodingProvider encoding;
    private DataStream stream;
    /**
     * Sized in initBuffers to the encoding's maximum byte count for a full charBuffer, so one
     * encode of all pending characters always fits once byteCount is back to zero.
     */
    private byte[] byteBuffer;

    private char[] charBuffer;

    /**
     * byteCount counts encoded bytes not yet written to the stream; charCount counts characters in
     * charBuffer not yet encoded.
     */
    private int byteCount;
    private int charCount;
    private boolean autoFlush;

    private boolean disposed;
    /**
     * Set once the preamble has gone out, or in initBuffers when a seekable stream already sits
     * past position 0, so a preamble is not written into the middle of existing content.
     */
    private boolean preambleWritten;

    /**
     * The requested size of 1 is raised to 256 by initBuffers.
     */
    public static StreamWriter NullWriter = new StreamWriter(DataStream.Null, EncodingProvider.getDefault(), 1);

    public StreamWriter(DataStream stream) {
        this(stream, EncodingProvider.getDefault(), 1024);
    }

    public StreamWriter(DataStream stream, EncodingProvider encoding) {
        this(stream, encoding, 1024);
    }

    void initBuffers(EncodingProvider encoding, int bufferSize) {
        this.encoding = encoding;
        this.byteCount = 0;
        this.charCount = 0;
        // Enforces a floor of 256 characters: a bufferSize of 1024 gives 1024, and a bufferSize of
        // 10 gives 256.
        int max = Math.max(bufferSize, 256);
        this.charBuffer = new char[max];
        this.byteBuffer = new byte[encoding.getMaxByteCount(max)];
        if (stream.canSeek() && stream.getPosition() > 0) {
            preambleWritten = true;
        }
    }

    public StreamWriter(DataStream stream, EncodingProvider encoding, int bufferSize) {
        if (null == stream) {
            throw new ArgumentNullException("stream");
        }

        if (null == encoding) {
            throw new ArgumentNullException("encoding");
        }

        if (bufferSize <= 0) {
            throw new ArgumentOutOfRangeException("bufferSize");
        }

        if (!stream.canWrite()) {
            throw new ArgumentException("Can not write to stream");
        }

        this.stream = stream;
        this.initBuffers(encoding, bufferSize);
    }

    public StreamWriter(String path) {
        this(path, false, EncodingProvider.getDefault(), 4096);
    }

    public StreamWriter(String path, boolean append, EncodingProvider encoding) {
        this(path, append, encoding, 4096);
    }

    public StreamWriter(String path, boolean append, EncodingProvider encoding, int bufferSize) {
        if (path == null) {
            throw new ArgumentNullException("path");
        }

        if (null == encoding) {
            throw new ArgumentNullException("encoding");
        }

        if (bufferSize <= 0) {
            throw new ArgumentOutOfRangeException("bufferSize");
        }


        int fileMode;
        if (append) {
            fileMode = 6;
        } else {
            fileMode = 2;
        }

        this.stream = new FileStream(path, fileMode, 2, 1);
        // Positioning must come before initBuffers, which reads the position: appending to a
        // non-empty file leaves it above 0, so no preamble is written, while a truncated file
        // starts at 0 and gets one.
        if (append) {
            stream.setPosition(stream.getLength());
        } else {
            stream.setLength(0);
        }

        this.initBuffers(encoding, bufferSize);
    }

    public void setAutoFlush(boolean value) {
        autoFlush = value;

        // Turning autoFlush on also pushes out anything already buffered.
        if (autoFlush) {
            this.flush();
        }
    }

    public DataStream getStream() {
        return stream;
    }

    @Override
    public EncodingProvider getEncoding() {
        return encoding;
    }

    @Override
    protected void dispose(boolean disposing) {
        // Keeps only the first failure: a flush error is kept and the stream is still closed, and
        // a close error is kept only when flush succeeded.
        RuntimeException exception = null;

        if (!disposed && disposing && stream != null) {
            try {
                this.flush();
            } catch (RuntimeException ex) {
                exception = ex;
            }

            // Set before close so the writer counts as disposed even if close throws.
            disposed = true;
            try {
                stream.close();
            } catch (RuntimeException ex) {
                if (exception == null) {
                    exception = ex;
                }
            }
        }

        // Cleared on every call, including when disposing is false or the writer was already
        // disposed; any kept exception is rethrown only after this cleanup.
        stream = null;
        byteBuffer = null;
        encoding = null;
        charBuffer = null;

        if (exception != null) {
            throw exception;
        }
    }

    @Override
    public void flush() {
        this.checkNotDisposed();

        this.flushChars();

        // The stream's own flush is called only when there were bytes to write.
        if (byteCount > 0) {
            this.flushBytes();
            stream.flush();
        }
    }


    private void flushBytes() {
        // An encoding with an empty preamble writes nothing here and only sets the flag.
        if (!preambleWritten && byteCount > 0) {

            byte[] preamble = encoding.getPreamble();
            if (preamble.length > 0) {
                stream.write(preamble, 0, preamble.length);
            }
            preambleWritten = true;
        }

        stream.write(byteBuffer, 0, byteCount);
        byteCount = 0;
    }

    private void flushChars() {
        // Writing pending bytes first brings byteCount to 0, so the encode below starts at the
        // front of byteBuffer, where room for a full charBuffer is guaranteed.
        if (byteCount > 0) {
            this.flushBytes();
        }

        if (charCount > 0) {
            int written = encoding.getBytes(charBuffer, 0, charCount, byteBuffer, byteCount);

            byteCount += written;
            charCount = 0;
        }
    }

    @Override
    public void write(char[] buffer, int index, int count) {
        if (buffer == null) {
            throw new ArgumentNullException("buffer");
        }
        if (index < 0) {
            throw new ArgumentOutOfRangeException("index", "< 0");
        }
        if (count < 0) {
            throw new ArgumentOutOfRangeException("count", "< 0");
        }
        // Written as a subtraction so index + count cannot overflow; with a length of 10, index 8
        // and count 3 give 8 > 7 and throw.
        if (index > buffer.length - count) {
            throw new ArgumentException("index + count > buffer.Length");
        }

        this.checkNotDisposed();
        writeChars(buffer, index, count);

        if (autoFlush) {
            this.flush();
        }
    }

    private void writeChars(char[] chars, int index, int count) {
        // Copies in chunks of whatever room is left, flushing when full: with 256 slots, charCount
        // 200 and count 100, it copies 56, flushes, then copies the remaining 44.
        while (count > 0) {
            int space = charBuffer.length - charCount;

            if (space == 0) {
                this.flushChars();
                space = charBuffer.length;
            }

            if (space > count) {
                space = count;
            }

            System.arraycopy(chars, index, charBuffer, charCount, space);

            count -= space;
            index += space;
            charCount += space;
        }
    }

    @Override
    public void write(char value) {
        this.checkNotDisposed();

        // Flushes before storing, so a full buffer is encoded first and charCount never runs past
        // the array.
        if (this.charCount >= this.charBuffer.length) {
            this.flushChars();
        }

        this.charBuffer[this.charCount++] = value;

        if (this.autoFlush) {
            this.flush();
        }
    }

    @Override
    public void write(char[] buffer) {
        this.checkNotDisposed();

        // A null array writes nothing, but autoFlush still runs.
        if (buffer != null) {
            this.writeChars(buffer, 0, buffer.length);
        }

        if (this.autoFlush) {
            this.flush();
        }
    }

    @Override
    public void write(String value) {
        this.checkNotDisposed();

        if (value != null) {
            String text = value;
            StreamWriter writer = this;

            int length = text.length();
            int index = 0;

            // Same chunked fill as writeChars, copying from the string one char at a time with
            // charAt.
            while (length > 0) {
                int space = writer.charBuffer.length - writer.charCount;

                if (space == 0) {
                    writer.flushChars();
                    space = writer.charBuffer.length;
                }

                if (space > length) {
                    space = length;
                }

                for (int offset = 0; offset < space; offset++) {
                    writer.charBuffer[offset + writer.charCount] = text.charAt(offset + index);
                }

                length -= space;
                index += space;

                writer.charCount += space;
            }
        }

        if (this.autoFlush) {
            this.flush();
        }
    }

    @Override
    public void close() {
        this.dispose(true);
    }

    private void checkNotDisposed() {
        if (disposed) {
            throw new ObjectDisposedException("StreamWriter");
        }
    }
}
