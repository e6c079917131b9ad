/*
 * Read-once byte holder built only through fromStream. It hands out any number of input streams,
 * each with its own read position, that close themselves at the end of data.
 */
package com.belvovio.comparison.utils;

import com.belvovio.comparison.errors.BaseComparisonException;
import com.belvovio.comparison.internal.a.a.a.b.q;
import com.belvovio.comparison.logging.LoggerFacade;
import com.belvovio.comparison.utils.common.CollectionUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class ByteContent {
    private final byte[] data;

    private ByteContent(final byte[] data) {
        this.data = data;
    }

    /**
     * Any exception while reading, not only I/O errors, is logged and rethrown wrapped as
     * BaseComparisonException.
     */
    public static ByteContent fromStream(InputStream in) {
        if (in == null) {
            throw new IllegalArgumentException("inputStream");
        }

        try {
            return new ByteContent(q.bm(in));
        } catch (Exception e) {
            LoggerFacade.error(e, "addf334b51b3 - Can't create byte utils using input stream");
            throw new BaseComparisonException(e);
        }
    }

    /**
     * openStream calls this first, so a null array fails with IllegalArgumentException rather than
     * a NullPointerException at data.length.
     */
    protected void checkNotNull() {
        if (data == null) {
            throw new IllegalArgumentException("Bytes must not be null");
        }
    }

    // Returns a stream over a copy of the bytes that disposes itself once its end is reached
    public InputStream openStream() {
        checkNotNull();

        return new ByteArrayInputStream(CollectionUtils.copyBytes(data, data.length)) {
            @Override
            public synchronized int read() {
                final int read = super.read();
                if (read == -1) {
                    CollectionUtils.closeQuietly(this);
                }
                return read;
            }

            @Override
            public synchronized int read(final byte[] buffer, final int off, final int len) {
                final int read = super.read(buffer, off, len);
                // Same rule as the single-byte read, plus short reads: a bulk read returning fewer
                // than len bytes closes the stream.
                if (read == -1 || read < len) {
                    CollectionUtils.closeQuietly(this);
                }
                return read;
            }
        };
    }
}
