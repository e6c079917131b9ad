/*
 * Abstract Stream2 that forwards flush, seek, length, position, close and dispose calls to an
 * inner stream. read and write throw UnsupportedFormatException, so each subclass enables a
 * direction by overriding one of them. writeByte goes through write, so it also fails unless write
 * is overridden.
 */
package com.belvovio.comparison.utils.streams;

import com.belvovio.comparison.internal.runtime.UnsupportedFormatException;
import com.belvovio.comparison.internal.io.Stream2;
import com.belvovio.comparison.utils.common.CollectionUtils;

import java.io.Closeable;

/**
 * Base stream that delegates to an inner stream
 */
public abstract class StreamWrapper extends Stream2 implements Closeable {

    protected Stream2 inner;


    /**
     * The constructor is package-private, so only classes in this package can subclass it.
     */
    StreamWrapper(Stream2 inner) {
        this.inner = inner;
    }

    /**
     * Bytes are read through the inner stream's InputStream view, not through this wrapper's read,
     * so this works even where read throws.
     */
    public byte[] toBytes() {
        return CollectionUtils.readStreamBytes(this.inner.toInputStream());
    }

    @Override
    public void flush() {
        this.inner.flush();
    }

    @Override
    public long seek(long offset, int origin) {
        return this.inner.seek(offset, origin);
    }

    @Override
    public boolean canSeek() {
        return this.inner.canSeek();
    }

    @Override
    public long getLength() {
        return this.inner.getLength();
    }

    @Override
    public void setLength(long value) {
        this.inner.setLength(value);
    }

    @Override
    public long getPosition() {
        return this.inner.getPosition();
    }

    @Override
    public void setPosition(long value) {
        this.inner.setPosition(value);
    }

    @Override
    public int read(byte[] buffer, int offset, int count) {
        throw new UnsupportedFormatException();
    }

    @Override
    public void write(byte[] buffer, int offset, int count) {
        throw new UnsupportedFormatException();
    }

    @Override
    public void writeByte(byte value) {
        // the offset is an index into the one-byte buffer
        this.write(new byte[]{value}, 0, 1);
    }

    /**
     * With disposing false nothing is released; with true the inner stream is closed and then
     * disposed.
     */
    @Override
    protected void dispose(boolean disposing) {
        if (!disposing) {
            return;
        }

        this.inner.close();
        this.inner.dispose();
    }

    /**
     * The inner stream is closed and disposed before the base dispose runs.
     */
    @Override
    public void dispose() {
        this.inner.close();
        this.inner.dispose();
        super.dispose();
    }

    /**
     * Closing the wrapper closes the inner stream before the base close.
     */
    @Override
    public void close() {
        this.inner.close();
        super.close();
    }

}
