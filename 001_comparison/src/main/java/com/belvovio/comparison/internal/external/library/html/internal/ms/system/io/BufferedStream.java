package com.belvovio.comparison.internal.external.library.html.internal.ms.system.io;

import com.belvovio.comparison.internal.external.library.html.internal.ms.system.NotSupportedException;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.ElementBase;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.UnsupportedTypeException;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.ArgumentNullException2;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.ArgumentOutOfRangeException2;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.ArrayHelper;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.ArrayOps;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.annotations.parameters.InParameter;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.annotations.parameters.OutParameter;

/**
 * Adds a buffering layer to read and write operations on another stream. This class cannot be inherited.
 */
public final class BufferedStream extends BinaryWriter {
    /**
     * buffer holds unsent writes while readMode is false and read-ahead bytes while it is true,
     * never both; each switch of mode flushes first.
     */
    private BinaryWriter baseStream;
    private byte[] buffer;
    /**
     * In write mode this is the count of pending bytes; in read mode it is the next unread index
     * within bufferLength.
     */
    private int bufferPos;
    /**
     * In write mode this stays 0, because only bufferPos advances there.
     */
    private int bufferLength;
    private boolean readMode;
    private boolean closed;

    // properties

    /**
     * Gets a value indicating whether the current stream supports reading.
     *
     * @return true if the stream supports reading; otherwise, false.
     */
    @Override
    public boolean canRead() {
        return baseStream.canRead();
    }

    /**
     * Gets a value indicating whether the current stream supports writing.
     *
     * @return true if the stream supports writing; otherwise, false.
     */
    @Override
    public boolean canWrite() {
        return baseStream.canWrite();
    }

    /**
     * Gets a value indicating whether the current stream supports seeking.
     *
     * @return true if the stream supports seeking; otherwise, false.
     */
    @Override
    public boolean canSeek() {
        return baseStream.canSeek();
    }

    /**
     * Gets the length of the stream in bytes.
     *
     * @return A long value representing the length of the stream in bytes.
     */
    @Override
    public long getLength() {
        // The flush makes pending writes count toward the reported length.
        flush();
        return baseStream.getLength();
    }

    /**
     * Gets or sets the position within the current stream.
     *
     * @return The current position within the stream.
     */
    @Override
    public long getPosition() {
        checkNotClosed();
        // Read mode: base at 100 after a 64-byte fill with 10 bytes consumed gives 46. Write mode:
        // base at 100 with 5 bytes pending gives 105.
        return baseStream.getPosition() - bufferLength + bufferPos;
    }

    @Override
    public void setPosition(long value) {
        // In read mode, a target inside the already-buffered bytes only moves bufferPos. Backward
        // moves can go up to bufferPos, forward moves stay short of the unread remainder, and
        // anything else flushes and seeks the base.
        if (value < getPosition() && getPosition() - value <= bufferPos && readMode) {
            bufferPos -= getPosition() - value;
        } else if (value > getPosition() && value - getPosition() < bufferLength - bufferPos && readMode) {
            bufferPos += value - getPosition();
        } else {
            flush();
            baseStream.setPosition(value);
        }
    }

    // methods

    /**
     * Releases the unmanaged resources used by the BufferedStream and optionally releases the managed resources.
     *
     * @param disposing true to release both managed and unmanaged resources; false to release only unmanaged resources.
     */
    @Override
    protected void dispose(boolean disposing) {
        // Repeated dispose calls do nothing after the first.
        if (closed) return;
        if (buffer != null) {
            // Pending writes must reach the base stream before it is closed.
            flush();
        }
        baseStream.close();
        buffer = null;
        closed = true;
    }

    /**
     * Clears all buffers for this stream and causes any buffered data to be written to the underlying device.
     */
    @Override
    public void flush() {
        checkNotClosed();
        // In read mode the read-ahead is dropped and a seekable base is rewound to the logical
        // position. getPosition runs before the counters below are reset, which is what makes the
        // rewind correct.
        if (readMode) {
            if (canSeek())
                baseStream.setPosition(getPosition());
        } else if (bufferPos > 0) {
            baseStream.write(buffer, 0, bufferPos);
        }
        bufferPos = bufferLength = 0;
    }

    /**
     * Sets the position within the current stream.
     *
     * @param offset A byte offset relative to the origin parameter.
     * @param origin A value of type SeekOrigin indicating the reference point used to obtain the new position.
     * @return The new position within the current stream.
     */
    @Override
    public long seek(long offset, int origin) {
        checkNotClosed();
        // Checked before flush, so a non-seekable stream keeps its buffer when the seek is
        // refused.
        if (!canSeek()) throw new NotSupportedException("Non seekable stream.");
        flush();
        return baseStream.seek(offset, origin);
    }

    /**
     * Sets the length of the current stream.
     *
     * @param value The desired length of the current stream in bytes.
     */
    @Override
    public void setLength(long value) {
        checkNotClosed();
        if (value < 0) throw new ArgumentOutOfRangeException2("value must be positive");
        if (!baseStream.canWrite() && !baseStream.canSeek())
            throw new NotSupportedException("the stream cannot seek nor write.");
        if (baseStream == null || !(baseStream.canRead() || baseStream.canWrite()))
            throw new IOException2("the stream is not open");
        flush();
        baseStream.setLength(value);
        // When the stream is cut below the current position, the position moves to the new end.
        if (getPosition() > value) setPosition(value);
    }

    /**
     * Reads a byte from the stream and advances the position within the stream by one byte, or returns -1 if at the end of the stream.
     *
     * @return The byte cast to an Integer, or -1 if at the end of the stream.
     */
    @Override
    public int readByte() {
        checkNotClosed();
        if (!baseStream.canRead()) throw new NotSupportedException("Cannot read from stream");

        // Pending writes are sent out before the buffer is reused for read-ahead.
        if (!readMode) {
            flush();
            readMode = true;
        }
        if (1 <= bufferLength - bufferPos) {
            return buffer[bufferPos++] & 0xFF;
        } else if (bufferPos >= bufferLength) {
            bufferPos = bufferLength = 0;
        }
        // The refill asks for a whole buffer; a result below 1 is treated as end of stream and
        // returns -1.
        bufferLength = baseStream.read(buffer, 0, buffer.length);
        if (1 <= bufferLength) {
            return buffer[bufferPos++] & 0xFF;
        } else {
            return -1;
        }
    }

    /**
     * Writes a byte to the current position in the stream and advances the position within the stream by one byte.
     *
     * @param value The byte to write to the stream.
     */
    @Override
    public void writeByte(byte value) {
        checkNotClosed();
        if (!baseStream.canWrite()) throw new NotSupportedException("Cannot write to stream");

        // Switching from reading to writing rewinds the base to the logical position, so the new
        // bytes land where the caller expects.
        if (readMode) {
            flush();
            readMode = false;
        } else if (bufferPos >= buffer.length - 1) {
            flush();
        }

        buffer[bufferPos++] = value;
    }

    /**
     * Reads a block of bytes from the stream and writes the data in a given buffer.
     *
     * @param array  When this method returns, contains the specified byte array with the values between offset and (offset + count - 1) replaced by the bytes read from the cur stream.
     * @param offset The byte offset in array at which the read bytes will be placed.
     * @param count  The maximum number of bytes to read.
     * @return The total number of bytes read into the buffer. This might be less than the number of bytes requested if that number of bytes are not currently available, or zero if the end of the stream is reached.
     */
    @Override
    public int read(@InParameter @OutParameter byte[] array, int offset, int count) {
        if (array == null) throw new ArgumentNullException2("array");
        checkNotClosed();
        if (!baseStream.canRead()) throw new NotSupportedException("Cannot read from stream");
        if (offset < 0) throw new ArgumentOutOfRangeException2("offset", "< 0");
        if (count < 0) throw new ArgumentOutOfRangeException2("count", "< 0");
        if (array.length - offset < count) throw new UnsupportedTypeException("array.Length - offset < count");

        if (!readMode) {
            flush();
            readMode = true;
        }
        // The request is served entirely from buffered bytes; an emptied buffer is reset so the
        // next read refills from index 0.
        if (count <= bufferLength - bufferPos) {
            ArrayOps.copy(ArrayHelper.wrap(buffer), bufferPos, ArrayHelper.wrap(array), offset, count);
            this.bufferPos += count;
            if (bufferPos == bufferLength) {
                bufferPos = bufferLength = 0;
            }
            return count;
        } else {
            // What is left in the buffer is used up first, and the rest comes from the base
            // stream. The result may be shorter than requested.
            int n = bufferLength - bufferPos;
            ArrayOps.copy(ArrayHelper.wrap(buffer), bufferPos, ArrayHelper.wrap(array), offset, n);
            bufferPos = bufferLength = 0;
            offset += n;
            count -= n;
            int m;
            // A large remainder is read straight into the caller's array instead of passing
            // through the buffer.
            if (count >= buffer.length) {
                m = n + baseStream.read(array, offset, count);
            } else {
                bufferLength = baseStream.read(buffer, 0, buffer.length);
                // Bytes the caller did not need stay buffered, with bufferPos marking where the
                // next read resumes.
                if (count < bufferLength) {
                    ArrayOps.copy(ArrayHelper.wrap(buffer), 0, ArrayHelper.wrap(array), offset, count);
                    bufferPos = count;
                    m = n + count;
                } else {
                    ArrayOps.copy(ArrayHelper.wrap(buffer), 0, ArrayHelper.wrap(array), offset, bufferLength);
                    m = n + bufferLength;
                    bufferLength = 0;
                }
            }
            return m;
        }
    }

    /**
     * Writes a byte from a buffer to the stream using data read from buffer.
     *
     * @param array  The buffer to write data from.
     * @param offset The byte offset in buffer from which to begin writing.
     * @param count  the maximum number of bytes to write.
     */
    @Override
    public void write(byte[] array, int offset, int count) {
        if (array == null) throw new ArgumentNullException2("array");
        checkNotClosed();
        if (!baseStream.canWrite()) throw new NotSupportedException("Cannot write to stream");
        if (offset < 0) throw new ArgumentOutOfRangeException2("offset", "< 0");
        if (count < 0) throw new ArgumentOutOfRangeException2("count", "< 0");
        if (array.length - offset < count) throw new UnsupportedTypeException("array.Length - offset < count");

        if (readMode) {
            flush();
            readMode = false;
        }
        // When the data does not fit in the free space it is written through directly, after
        // flushing. For example, with a 4096-byte buffer, bufferPos 4000 and count 100 the data
        // goes straight to the base stream. Flushing first keeps the bytes in order.
        if (bufferPos >= buffer.length - count) {
            flush();
            baseStream.write(array, offset, count);
        } else {
            ArrayOps.copy(ArrayHelper.wrap(array), offset, ArrayHelper.wrap(buffer), bufferPos, count);
            bufferPos += count;
        }
    }

    /**
     * Used by every operation that touches the buffer or the base stream; the can* queries skip
     * it.
     */
    private void checkNotClosed() {
        if (closed) throw new ElementBase("BufferedStream", "Stream is closed");
    }
}
