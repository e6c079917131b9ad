/*
 * Reads bytes one at a time from an InputOutputStream through an in-memory buffer, with peek and
 * absolute seek. For a seekable stream, the buffer is a window of up to 65536 bytes starting at
 * streamOffset, and it is reloaded by seeking the stream whenever a position falls outside it. For
 * a non-seekable stream, data is appended into a buffer that doubles as needed, so streamLength
 * grows as bytes arrive. The current position is always streamOffset + bufferPos.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.platform.core.ArrayHelper;
import com.belvovio.comparison.internal.shapes.platform.core.HexFormatter;
import com.belvovio.comparison.internal.shapes.platform.core.MathHelper;
import com.belvovio.comparison.internal.shapes.platform.core.StringUtil;
import com.belvovio.comparison.internal.shapes.platform.core.io.InputOutputStream;
import com.belvovio.comparison.internal.shapes.platform.util.BitOps;

class BufferedStreamReader {
    private byte[] buffer;
    /**
     * streamOffset is the stream position of buffer[0]. It stays 0 for a non-seekable stream.
     */
    private int streamOffset;
    /**
     * validLength is the number of filled bytes in buffer. It can be smaller than buffer.length
     * near the end of the stream.
     */
    private int validLength;
    /**
     * streamLength is the full length for a seekable stream. For a non-seekable stream it is the
     * number of bytes read so far.
     */
    private int streamLength;
    private int bufferPos;
    private InputOutputStream stream;
    private boolean leaveOpen;

    public BufferedStreamReader(InputOutputStream stream, boolean leaveOpen) {
        this.stream = stream;
        this.leaveOpen = leaveOpen;

        if (this.stream.canSeek()) {
            this.streamLength = (int) this.stream.getLength();
            this.validLength = MathHelper.min(streamLength, 65536);
            // Integer.MAX_VALUE guarantees the window test in seek fails, so seek(0) loads the
            // first block from the stream.
            this.streamOffset = Integer.MAX_VALUE;
        } else {
            this.streamOffset = 0;
            this.validLength = 0;
            this.streamLength = 0;
        }

        // A non-seekable stream starts with 1024 bytes, and fill grows the buffer from there.
        this.buffer = new byte[validLength > 0 ? validLength : 1024];

        if (this.streamLength > 0) {
            this.seek(0);
        } else {
            this.streamOffset = 0;
            this.bufferPos = 0;
        }

        // If a seekable stream fits entirely in the window (for example 1000 bytes), it is closed
        // now, unless leaveOpen is set. A 100000-byte stream stays open for later reloads.
        if (this.validLength == this.streamLength && this.stream.canSeek()) {
            this.closeStream();
        }
    }

    /**
     * The new reader takes over the stream and clears it on the other reader, so the other's
     * closeStream or finalize cannot close it. The buffer array itself is shared.
     */
    protected BufferedStreamReader(BufferedStreamReader other) {
        this.buffer = other.buffer;
        this.streamOffset = other.streamOffset;
        this.validLength = other.validLength;
        this.streamLength = other.streamLength;
        this.bufferPos = other.bufferPos;
        this.stream = other.stream;
        other.stream = null;
        this.leaveOpen = other.leaveOpen;
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            closeStream();
        } finally {
            super.finalize();
        }
    }

    protected final void closeStream() {
        if (!this.leaveOpen && this.stream != null) {
            this.stream.close();
            this.stream = null;
        }
    }

    public int read() {
        if (bufferPos < this.validLength) {
            // The value 0x10000 returned at the end lies outside any single byte value, so callers
            // can tell end of data from a byte.
            return BitOps.toInt(this.buffer[this.bufferPos++], 6);
        } else if (this.position() < streamLength) {
            // The position is past the window but still inside the stream, so the window is
            // reloaded starting at the current position.
            seek(this.position());
            return BitOps.toInt(this.buffer[this.bufferPos++], 6);
        } else if (this.stream != null && !this.stream.canSeek() && 0 < this.fill()) {
            return BitOps.toInt(this.buffer[this.bufferPos++], 6);
        } else {
            return 0x10000;
        }
    }

    /**
     * Reads one byte and seeks back. On a non-seekable stream this can still append new data to
     * the buffer.
     */
    public final int peek() {
        int pos = this.position();
        int result = this.read();
        this.seek(pos);
        return result;
    }

    public final int position() {
        return this.bufferPos + this.streamOffset;
    }

    public final void seek(int pos) {
        // a non-seekable stream is read on until the requested position is buffered
        if (pos >= this.streamLength && this.stream != null && !this.stream.canSeek()) {
            while (pos >= streamLength && 0 < this.fill()) {
            }
        }

        // pos equal to streamLength is allowed and marks the end. Anything beyond it, or negative,
        // throws.
        if (pos < 0 || pos > streamLength) {
            throw new NamedShapeException(StringUtil.concat("buffer out of bounds access, position: ", HexFormatter.toHex(pos)));
        }

        if (pos >= this.streamOffset && pos < this.streamOffset + this.validLength) {
            this.bufferPos = pos - this.streamOffset;
        } else if (this.stream != null && this.stream.canSeek()) {
            this.stream.seek(pos, 0);
            // Near the end, the read can fill less than the buffer. With a 65536-byte buffer and a
            // 100000-byte stream, seek(65536) loads 34464 bytes.
            this.validLength = this.stream.read(this.buffer, 0, this.buffer.length);
            this.streamOffset = pos;
            this.bufferPos = 0;
        } else {
            // With the stream gone or not seekable, everything known is buffered, so only
            // pos == streamLength reaches here. This places the reader at the end.
            this.bufferPos = streamLength - this.streamOffset;
        }
    }

    /**
     * Appends stream data after validLength. When the buffer is full it is doubled first (1024
     * becomes 2048, leaving 1024 bytes free). Because streamOffset stays 0, streamLength is kept
     * equal to validLength. Returns 0 when the stream yields nothing.
     */
    private int fill() {
        int available = this.buffer.length - this.validLength;

        if (available == 0) {
            byte[] newBuffer = new byte[this.validLength * 2];
            ArrayHelper.arraycopy(ArrayHelper.wrap(this.buffer), ArrayHelper.wrap(newBuffer), this.validLength);
            this.buffer = newBuffer;
            available = this.validLength;
        }

        int read = this.stream.read(this.buffer, this.validLength, available);
        if (0 < read) {
            this.streamLength = this.validLength += read;
            return read;
        }

        return 0;
    }
}
