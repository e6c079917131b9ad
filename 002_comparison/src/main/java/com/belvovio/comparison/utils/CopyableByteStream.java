package com.belvovio.comparison.utils;

import com.belvovio.comparison.errors.UncheckedException;
import com.belvovio.comparison.internal.a.a.a.b.q;
import com.belvovio.comparison.logging.InternalLogger;
import com.belvovio.comparison.utils.support.IOUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * Byte stream that can be copied to different streams
 */
public class CopyableByteStream extends ByteArrayOutputStream {

    /**
     * Creates a new CopyableByteStream
     */
    public CopyableByteStream() {
    }

    /**
     * Creates a new CopyableByteStream
     *
     * @param inputStream    Input stream
     * @param closeAfterRead True if method should close input stream after reading content, otherwise false
     */
    public CopyableByteStream(InputStream inputStream, boolean closeAfterRead) {
        // Reads the whole input into memory at construction time, so very large inputs are held
        // entirely in this buffer.
        if (inputStream == null) {
            throw new IllegalArgumentException("inputStream");
        }
        try {
            q.f(inputStream, this);
        } catch (IOException e) {
            InternalLogger.error(e, "1d31f56477a1 - Can't copy input stream to byte array stream with closeAfterReading");
            throw new UncheckedException(e);
        } finally {
            // Runs even when the copy fails, so with closeAfterRead set the caller's stream is
            // closed in every case.
            if (closeAfterRead) {
                IOUtil.closeInputStream(inputStream);
            }
        }
    }

    /**
     * Creates a new input stream based on the current instance.
     * When all content had been read the current instance is released.
     *
     * @return InputStream
     */
    public InputStream createInputStream() {
        // The returned stream reads a snapshot taken now. Bytes written to this instance
        // afterwards are not visible through it.
        return new ByteArrayInputStream(super.toByteArray()) {
            @Override
            public synchronized int read() {
                int i = super.read();
                // Reaching end of data releases this instance. Use toInputStream when the source
                // must stay usable after reading.
                if (i == -1) {
                    CopyableByteStream.this.releaseResources();
                }
                return i;
            }

            @Override
            public synchronized int read(byte[] bytes, int off, int len) {
                int i = super.read(bytes, off, len);
                // A read that returns fewer bytes than requested also triggers release, not just
                // the -1 end marker.
                if (i == -1 || i < len) {
                    CopyableByteStream.this.releaseResources();
                }
                return i;
            }
        };
    }

    /**
     * Creates a new input stream based on the current instance
     *
     * @return InputStream A {@link InputStream}
     */
    public InputStream toInputStream() {
        // Unlike createInputStream, this never releases the source, so it can be called
        // repeatedly.
        return new ByteArrayInputStream(super.toByteArray());
    }

    /**
     * Closes the stream
     */
    public void releaseResources() {
        IOUtil.close(this);
    }

    /**
     * Copies current stream to a provided output stream
     *
     * @param outputStream Output stream for copying
     */
    public void copyTo(final OutputStream outputStream) {
        if (outputStream == null) {
            throw new IllegalArgumentException("outputStream");
        }
        try {
            // Writes the full current content in one call. The target is neither flushed nor
            // closed here.
            outputStream.write(super.toByteArray());
        } catch (IOException e) {
            InternalLogger.error(e, "22a7cc5194ca - Can't copy content to provided output stream");
            throw new UncheckedException(e);
        }
    }

    /**
     * Closes the stream
     */
    @Override
    public void close() {
        try {
            // IOException from the base close is rethrown unchecked, so callers need no checked
            // handling.
            super.close();
        } catch (IOException e) {
            InternalLogger.error(e, "f22223fc8219");
            throw new UncheckedException(e);
        }
    }

    /**
     * Returns the string representation of the current instance
     */
    @Override
    public String toString() {
        // Decoding uses the platform default charset, so the same bytes can give different text on
        // different machines.
        return new String(super.toByteArray(), Charset.defaultCharset());
    }

}
