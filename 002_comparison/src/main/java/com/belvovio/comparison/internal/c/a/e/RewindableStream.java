package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.vendor.net.ftp.runtime.ArrayUtils;
import com.belvovio.comparison.internal.vendor.net.ftp.runtime.exceptions.UnsupportedStreamException;
import com.belvovio.comparison.internal.vendor.net.ftp.runtime.streams.Stream;
import com.belvovio.comparison.internal.vendor.net.ftp.system.core.MathUtils;

/**
 * Implements a stream wrapper that offers rewind functionality by buffering
 * read internally.
 * 
 */
class RewindableStream extends Stream {

    private final Stream baseStream;
    private final byte[] buffer;
    private int bufferPos;
    private int bufferLength;
    private final int bufferSize;
    private long position;

    private final int lookBehindSize;
    private final byte[] history;
    private int historyCount;
    private boolean replaying;

    /**
     * Initializes a new instance of the RewindableStream class.
     *
     * @param baseStream The base stream to wrap.
     * @param bufferSize The number of bytes to buffer in memory.
     */
    public RewindableStream(Stream baseStream, int bufferSize) {
        this(baseStream, bufferSize, 100);
    }

    /**
     * Initializes a new instance of the RewindableStream class.
     *
     * @param baseStream     The base stream to wrap.
     * @param bufferSize     The number of bytes to buffer in memory.
     * @param lookBehindSize The number of bytes that can be rewound.
     */
    public RewindableStream(Stream baseStream, int bufferSize, int lookBehindSize) {
        this.baseStream = baseStream;
        this.bufferSize = bufferSize;
        buffer = new byte[this.bufferSize];
        bufferPos = 0;
        bufferLength = 0;
        position = 0L;

        this.lookBehindSize = lookBehindSize;
        history = new byte[this.lookBehindSize];

        historyCount = 0;
        replaying = false;
    }

    private void fillBuffer() {
        this.bufferLength = this.baseStream.read(this.buffer, 0, this.bufferSize);
        this.bufferPos = 0;
    }

    @Override
    public int read(byte[] buffer, int offset, int count) {
        int r = 0;

        while (r < count) {
            if (this.replaying) {
                // Replay history
                int chunk = MathUtils.min(this.historyCount, count - r);
                ArrayUtils.copy(ArrayUtils.wrap(this.history), this.lookBehindSize - this.historyCount, ArrayUtils.wrap(buffer), offset + r, chunk);
                this.historyCount -= chunk;
                r += chunk;

                if (this.historyCount == 0) {
                    this.replaying = false;
                }
            } else {
                // read from base stream
                if (this.bufferPos >= this.bufferLength) {
                    // Fill buffer if we've read some
                    this.fillBuffer();

                    // still zero?
                    if (this.bufferLength == 0) {
                        break;
                    }
                }

                // Copy only what is in the read buffer
                int chunk = MathUtils.min(this.bufferLength - this.bufferPos, count - r);
                ArrayUtils.copy(ArrayUtils.wrap(this.buffer), this.bufferPos, ArrayUtils.wrap(buffer), offset + r, chunk);

                // Insert chunk into history, aligned to its end so replay reads the latest bytes
                int history = MathUtils.min(chunk, this.lookBehindSize);
                ArrayUtils.copy(ArrayUtils.wrap(this.buffer), this.bufferPos + chunk - history, ArrayUtils.wrap(this.history), this.lookBehindSize - history, history);
                this.historyCount = history;

                this.bufferPos += chunk;
                r += chunk;
            }
        }

        this.position += (long) r;

        return r;
    }

    @Override
    public boolean canRead() {
        return this.baseStream.canRead();
    }

    @Override
    public boolean canSeek() {
        return this.baseStream.canSeek();
    }

    @Override
    public boolean canWrite() {
        return false;
    }

    @Override
    public long getLength() {
        return this.baseStream.getLength();
    }

    @Override
    public long getPosition() {
        return this.position;
    }

    @Override
    public void setPosition(long value) {
        // Are we trying to rewind?
        long diff = value - this.position;

        if (diff < 0L && -diff <= this.lookBehindSize) {
            this.historyCount = (int)-diff;
            this.replaying = true;
            this.position = value;
        } else {
            throw new UnsupportedStreamException(StringDecoder.decode(new byte[]{}));
        }
    }

    @Override
    public void flush() {
        this.baseStream.flush();
    }

    @Override
    public long seek(long offset, int origin) {
        throw new UnsupportedStreamException(StringDecoder.decode(new byte[]{}));
    }

    @Override
    public void setLength(long value) {
        throw new UnsupportedStreamException(StringDecoder.decode(new byte[]{}));
    }

    @Override
    public void write(byte[] buffer, int offset, int count) {
        throw new UnsupportedStreamException(StringDecoder.decode(new byte[]{}));
    }

    @Override
    protected void dispose(boolean disposing) {
        if (disposing) {
            this.baseStream.dispose();
        }

        super.dispose(disposing);
    }
}
