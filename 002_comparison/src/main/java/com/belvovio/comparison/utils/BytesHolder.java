/*
 * Reads an input stream once into a byte array and then hands out any number of in-memory streams
 * over those bytes. The private constructor leaves fromStream as the only way to build an
 * instance, and read failures are logged and rethrown unchecked.
 */
package com.belvovio.comparison.utils;

import com.belvovio.comparison.errors.UncheckedException;
import com.belvovio.comparison.internal.a.a.a.b.q;
import com.belvovio.comparison.logging.InternalLogger;
import com.belvovio.comparison.utils.support.IOUtil;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class BytesHolder {
    private final byte[] bytes;

    private BytesHolder(byte[] bytes) {
        this.bytes = bytes;
    }

    public static BytesHolder fromStream(InputStream inputStream) {
        // A null stream is rejected before anything is read.
        if (inputStream == null) {
            throw new IllegalArgumentException("inputStream");
        }

        try {
            return new BytesHolder(q.bj(inputStream));
        } catch (Exception e) {
            InternalLogger.error(e,
                "addf334b51b3 - Can't create byte utils using input stream");
            // Any exception during reading is logged and then wrapped in UncheckedException, so
            // callers never have to handle a checked exception.
            throw new UncheckedException(e);
        }
    }

    protected void validateBytes() {
        if (bytes == null) {
            throw new IllegalArgumentException("Bytes must not be null");
        }
    }

    public InputStream createInputStream() {
        validateBytes();
        // Each call returns a new stream that starts at the first byte, so callers can read the
        // same content repeatedly.
        return new ByteArrayInputStream(IOUtil.copyOf(bytes, bytes.length)) {
            @Override
            public synchronized int read() {
                int i = super.read();
                if (i == -1) {
                    IOUtil.close(this);
                }
                return i;
            }

            @Override
            public synchronized int read(byte[] bytes, int off, int len) {
                int i = super.read(bytes, off, len);
                // A short read is treated as end of data: with 10 bytes left and len 16, i is 10
                // and the stream is closed after returning them.
                if (i == -1 || i < len) {
                    IOUtil.close(this);
                }
                return i;
            }
        };
    }
}
