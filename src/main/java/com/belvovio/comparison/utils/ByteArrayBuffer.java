/*
 * Growable in-memory byte buffer that can be filled from an input stream when it is built. Its
 * content can then be read back through fresh input streams, written to an output stream, or
 * decoded as text. Checked I/O failures are logged and rethrown as the unchecked
 * BaseComparisonException, so callers see no IOException.
 */
package com.belvovio.comparison.utils;

import com.belvovio.comparison.errors.BaseComparisonException;
import com.belvovio.comparison.internal.a.a.a.b.q;
import com.belvovio.comparison.logging.LoggerFacade;
import com.belvovio.comparison.utils.common.CollectionUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

public class ByteArrayBuffer extends ByteArrayOutputStream {
    public ByteArrayBuffer() {
        super();
    }

    /**
     * A null stream is rejected before anything is read or closed.
     */
    public ByteArrayBuffer(final InputStream inputStream, boolean closeAfterReading) {
        if (inputStream == null) {
            throw new IllegalArgumentException("inputStream");
        }

        // Because closing happens in finally, closeAfterReading is honoured even when filling the
        // buffer fails and the wrapped exception propagates.
        try {
            q.f(inputStream, this);
        } catch (IOException ex) {
            LoggerFacade.error(ex, "1d31f56477a1 - Can't copy input stream to byte array stream with closeAfterReading");
            throw new BaseComparisonException(ex);
        } finally {
            if (closeAfterReading) {
                CollectionUtils.closeQuietly(inputStream);
            }
        }
    }

    // The returned stream disposes this buffer once its end is reached
    public InputStream createReadStreamWithAutoClose() {
        // The stream reads a snapshot taken by toByteArray, so bytes written to this buffer
        // afterwards are not visible to it.
        return new ByteArrayInputStream(super.toByteArray()) {
            @Override
            public synchronized int read() {
                final int read = super.read();
                if (read == -1) {
                    ByteArrayBuffer.this.disposeAfterRead();
                }
                return read;
            }

            @Override
            public synchronized int read(final byte[] buffer, final int off, final int len) {
                final int read = super.read(buffer, off, len);
                // Disposal fires on a short read as well as at end of stream. With 10 bytes read 4
                // at a time, the reads return 4, 4, then 2; since 2 < 4, the third read triggers
                // disposeAfterRead.
                if (read == -1 || read < len) {
                    ByteArrayBuffer.this.disposeAfterRead();
                }
                return read;
            }
        };
    }

    /**
     * Unlike createReadStreamWithAutoClose, this stream never disposes the buffer; each call
     * snapshots the current contents.
     */
    public InputStream toInputStream() {
        return new ByteArrayInputStream(super.toByteArray());
    }


    public void disposeAfterRead() {
        CollectionUtils.closeQuietly(this);
    }

    public void copyTo(final OutputStream outputStream) {
        if (outputStream == null) {
            throw new IllegalArgumentException("outputStream");
        }

        try {
            // The whole content goes out in a single write; the target stream is neither flushed
            // nor closed here.
            outputStream.write(toByteArray());
        } catch (IOException ex) {
            LoggerFacade.error(ex, "22a7cc5194ca - Can't copy content to provided output stream");
            throw new BaseComparisonException(ex);
        }
    }

    @Override
    public void close() {
        try {
            // ByteArrayOutputStream.close declares IOException; wrapping it lets this override
            // drop the checked exception.
            super.close();
        } catch (IOException ex) {
            LoggerFacade.error(ex, "f22223fc8219");
            throw new BaseComparisonException(ex);
        }
    }

    @Override
    public String toString() {
        // Decoding uses the platform default charset, so text with non-ASCII bytes can come out
        // differently on different machines.
        return new String(super.toByteArray(), Charset.defaultCharset());
    }
}
