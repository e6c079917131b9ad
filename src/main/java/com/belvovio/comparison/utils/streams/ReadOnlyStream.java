/*
 * Read-only stream over a Stream2 that can be built from a byte array, an InputStream or an
 * existing Stream2. It forwards read to the inner stream, while write still throws through the
 * base wrapper.
 */
package com.belvovio.comparison.utils.streams;

import com.belvovio.comparison.internal.io.SeekableStream;
import com.belvovio.comparison.internal.io.Stream2;

import java.io.InputStream;

/**
 * Stream which allows only reading.
 */
public class ReadOnlyStream extends StreamWrapper {

    public ReadOnlyStream(byte[] bytes) {
        this(new SeekableStream(bytes));
    }

    public ReadOnlyStream(InputStream stream) {
        this(Stream2.fromInputStream(stream));
    }

    public ReadOnlyStream(Stream2 stream) {
        super(stream);
    }

    @Override
    public boolean canRead() {
        return true;
    }

    @Override
    public boolean canWrite() {
        return false;
    }

    /**
     * This overrides the base wrapper's throwing read and returns whatever count the inner stream
     * reports.
     */
    @Override
    public int read(byte[] buffer, int offset, int count) {
        return this.inner.read(buffer, offset, count);
    }
}
