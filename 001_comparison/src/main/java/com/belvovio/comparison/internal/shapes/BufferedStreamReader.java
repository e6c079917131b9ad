/*
 * Buffers bytes from an ImageResource so callers can read single bytes, peek, and jump to absolute
 * positions. A seekable source is read in windows of at most 65536 bytes, which seekTo reloads
 * when a position falls outside the current window. A non-seekable source is read forward into one
 * growing buffer by fillBuffer, so every byte read stays addressable. All three read paths treat
 * bufferStart plus bufferPos as the absolute position, and closeSourceIfOwned releases the source
 * unless leaveOpen was true.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.common.io.ImageResource;
import com.belvovio.comparison.internal.system.array.ArrayBase;
import com.belvovio.comparison.internal.system.array.CssUtils;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.system.array.StringUtil;

class BufferedStreamReader {
    /**
     * Holds the current window; only the first bufferCapacity bytes are valid.
     */
    private byte[] buffer;
    /**
     * Absolute stream offset of buffer[0]; a non-seekable source keeps it at 0, because only the
     * seekable reload in seekTo changes it.
     */
    private int bufferStart;
    /**
     * Count of valid bytes; seekTo sets it from the read count, so it can be below buffer.length.
     */
    private int bufferCapacity;
    /**
     * Total length for a seekable source; for a non-seekable one, the number of bytes read so far.
     */
    private int streamLength;
    private int bufferPos;
    private ImageResource source;
    private boolean leaveSourceOpen;

    public BufferedStreamReader(final ImageResource stream, final boolean leaveOpen) {
        this.source = stream;
        this.leaveSourceOpen = leaveOpen;
        if (this.source.canSeek()) {
            this.streamLength = (int) this.source.getLength();
            this.bufferCapacity = MathUtil.min(this.streamLength, 65536);
            // Integer.MAX_VALUE puts every position outside the window, so the seekTo(0) below has
            // to load the first block.
            this.bufferStart = Integer.MAX_VALUE;
        } else {
            this.bufferStart = 0;
            this.bufferCapacity = 0;
            this.streamLength = 0;
        }
        // A non-seekable or empty source still gets 1024 bytes, which fillBuffer fills and then
        // doubles.
        this.buffer = new byte[(this.bufferCapacity > 0) ? this.bufferCapacity : 1024];
        if (this.streamLength > 0) {
            this.seekTo(0);
        } else {
            this.bufferStart = 0;
            this.bufferPos = 0;
        }
        // The whole stream fits in the buffer, so the source is no longer needed.
        if (this.bufferCapacity == this.streamLength && this.source.canSeek()) {
            this.closeSourceIfOwned();
        }
    }

    /**
     * Takes over the other reader's source and nulls it there, so only this reader can read or
     * close it; both readers still share one buffer array.
     */
    protected BufferedStreamReader(final BufferedStreamReader source) {
        this.buffer = source.buffer;
        this.bufferStart = source.bufferStart;
        this.bufferCapacity = source.bufferCapacity;
        this.streamLength = source.streamLength;
        this.bufferPos = source.bufferPos;
        this.source = source.source;
        source.source = null;
        this.leaveSourceOpen = source.leaveSourceOpen;
    }

    /**
     * Nulling the reference sends later reads down the buffered-only paths and makes a second call
     * do nothing.
     */
    protected final void closeSourceIfOwned() {
        if (!this.leaveSourceOpen && this.source != null) {
            this.source.close();
            this.source = null;
        }
    }

    // Returns 65536 once no more bytes are available.
    public int readUnsignedByte() {
        if (this.bufferPos < this.bufferCapacity) {
            return this.buffer[this.bufferPos++] & 0xFF;
        }
        // Past the window but inside the stream, a new window is loaded at the current position;
        // e.g. a 100000-byte stream read past 65536 reloads at 65536 with up to 34464 bytes left.
        if (this.getAbsolutePosition() < this.streamLength) {
            this.seekTo(this.getAbsolutePosition());
            return this.buffer[this.bufferPos++] & 0xFF;
        }
        // Only a non-seekable source can grow; fillBuffer appends at the old bufferCapacity, which
        // is exactly where bufferPos already points.
        if (this.source != null && !this.source.canSeek() && this.fillBuffer() > 0) {
            return this.buffer[this.bufferPos++] & 0xFF;
        }
        return 65536;
    }

    /**
     * Seeks back to the starting position afterwards, so the reader does not move; at the end it
     * returns the 65536 marker.
     */
    public final int peekByte() {
        final int position = this.getAbsolutePosition();
        final int result = this.readUnsignedByte();
        this.seekTo(position);
        return result;
    }

    public final int getAbsolutePosition() {
        return this.bufferPos + this.bufferStart;
    }

    public final void seekTo(final int position) {
        if (position >= this.streamLength && this.source != null && !this.source.canSeek()) {
            // Read ahead from a non-seekable source until the position is buffered or the source ends.
            while (position >= this.streamLength && this.fillBuffer() > 0) {

            }
        }
        // A position equal to streamLength is allowed and means end of stream; negative positions
        // or positions beyond it throw IndexException.
        if (position < 0 || position > this.streamLength) {
            throw new IndexException(StringUtil.concatStrings("buffer out of bounds access, position: ", CssUtils.formatInt(position)));
        }
        // Once the constructor has closed the source, or for a non-seekable source, the whole
        // stream sits in the buffer from 0. Only position == streamLength then lands in the else
        // branch: with 100 buffered bytes, seekTo(100) leaves the reader at the end.
        if (position < this.bufferStart || position >= this.bufferStart + this.bufferCapacity) {
            // For a reload, bufferCapacity takes whatever read returns; e.g. seekTo(70000) on a
            // 100000-byte stream leaves up to 30000 valid bytes starting at 70000.
            if (this.source != null && this.source.canSeek()) {
                this.source.seek(position, 0);
                this.bufferCapacity = this.source.read(this.buffer, 0, this.buffer.length);
                this.bufferStart = position;
                this.bufferPos = 0;
            } else {
                this.bufferPos = this.streamLength - this.bufferStart;
            }
        } else {
            this.bufferPos = position - this.bufferStart;
        }
    }

    // Appends bytes from the source to the buffer, doubling it when full; returns the count read.
    private int fillBuffer() {
        int bytesToRead = this.buffer.length - this.bufferCapacity;
        if (bytesToRead == 0) {
            // When the buffer is full, the array is doubled, the valid bytes are kept and the read
            // goes into the new half; e.g. 1024 full bytes become 2048 with room for 1024 more.
            final byte[] newBuffer = new byte[this.bufferCapacity * 2];
            ArrayBase.copyArray(ArrayBase.wrap(this.buffer), ArrayBase.wrap(newBuffer), this.bufferCapacity);
            this.buffer = newBuffer;
            bytesToRead = this.bufferCapacity;
        }
        final int numBytesRead = this.source.read(this.buffer, this.bufferCapacity, bytesToRead);
        if (numBytesRead > 0) {
            this.bufferCapacity += numBytesRead;
            // For a non-seekable source the stream length is simply what has been buffered.
            this.streamLength = this.bufferCapacity;
            return numBytesRead;
        }
        return 0;
    }
}
