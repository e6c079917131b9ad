/*
 * Puts one in-memory byte array in front of an inner Stream2 and uses it either to read ahead or
 * to collect writes, never both at once. isReading records the current mode, and every switch
 * between modes calls flush. In write mode flush sends the pending bytes on; in read mode it moves
 * a seekable inner stream back to the logical position. bufferPos is the next index to read or
 * write, and bufferLength is how many bytes the last refill produced. After dispose, each
 * operation that calls ensureNotClosed throws ObjectDisposedException.
 */
package com.belvovio.comparison.internal.io;

import com.belvovio.comparison.internal.runtime.ArgumentException2;
import com.belvovio.comparison.internal.runtime.ArgumentNullException2;
import com.belvovio.comparison.internal.runtime.ArgumentOutOfRangeException2;
import com.belvovio.comparison.internal.runtime.ArrayCopier;
import com.belvovio.comparison.internal.runtime.ArrayUtil;
import com.belvovio.comparison.internal.core.net.framework.runtime.ObjectDisposedException;
import com.belvovio.comparison.internal.runtime.UnsupportedFormatException;
import com.belvovio.comparison.internal.c.a.b.a.j.interop.ParameterFlag;
import com.belvovio.comparison.internal.c.a.b.a.j.interop.ParameterMarker;

public final class BufferedStream extends Stream2 {
    private Stream2 innerStream;
    private byte[] buffer;
    private int bufferPos;
    private int bufferLength;
    private boolean disposed;
    private boolean isReading;

    @Override
    public boolean canRead() {
        return innerStream.canRead();
    }

    @Override
    public boolean canWrite() {
        return innerStream.canWrite();
    }

    @Override
    public boolean canSeek() {
        return innerStream.canSeek();
    }

    @Override
    public long getLength() {
        flush();
        return innerStream.getLength();
    }

    @Override
    public long getPosition() {
        ensureNotClosed();
        // When reading, say the inner position is 100 after a 64-byte fill and 10 bytes were
        // consumed: the result is 100 - 64 + 10 = 46. When writing, bufferLength is 0, so the
        // bufferPos pending bytes are added to the inner position.
        return innerStream.getPosition() - bufferLength + bufferPos;
    }

    @Override
    public void setPosition(long value) {
        // A target inside the bytes already read only moves bufferPos. For example, at position 46
        // with bufferPos 10, setting 40 gives bufferPos 4. Any other target flushes and
        // repositions the inner stream.
        if (value < getPosition() && getPosition() - value <= bufferPos && isReading) {
            bufferPos -= (int) (getPosition() - value);
        } else if (value > getPosition() && value - getPosition() < bufferLength - bufferPos && isReading) {
            bufferPos += (int) (value - getPosition());
        } else {
            flush();
            innerStream.setPosition(value);
        }
    }

    /**
     * Runs only once. Pending writes are flushed before the inner stream is closed, and disposed
     * is set last.
     */
    @Override
    protected void dispose(boolean disposing) {
        if (disposed) {
            return;
        }
        if (buffer != null) {
            flush();
        }
        innerStream.close();
        buffer = null;
        disposed = true;
    }

    @Override
    public void flush() {
        // getPosition must be read while the counters still describe the buffer. Resetting them
        // first would lose the offset of the unread bytes.
        ensureNotClosed();
        if (isReading) {
            // Giving back the unread read-ahead bytes needs a seek. On a non-seekable inner stream
            // they are dropped.
            if (canSeek()) {
                innerStream.setPosition(getPosition());
            }
        } else {
            if (bufferPos > 0) {
                innerStream.write(buffer, 0, bufferPos);
            }
        }
        bufferLength = 0;
        bufferPos = 0;
    }

    @Override
    public long seek(long offset, int origin) {
        ensureNotClosed();
        if (!canSeek()) {
            throw new UnsupportedFormatException("Non seekable stream.");
        }
        flush();
        return innerStream.seek(offset, origin);
    }

    @Override
    public void setLength(long value) {
        ensureNotClosed();
        if (value < 0) {
            throw new ArgumentOutOfRangeException2("value must be positive");
        }
        if (!innerStream.canWrite() && !innerStream.canSeek()) {
            throw new UnsupportedFormatException("the stream cannot seek nor write.");
        }
        if ((innerStream == null) || ((!innerStream.canRead()) && (!innerStream.canWrite()))) {
            throw new IOException2("the stream is not open");
        }
        // Flushing first makes getPosition equal the inner position, so the clamp below compares
        // against the real offset.
        flush();
        innerStream.setLength(value);
        if (getPosition() > value) {
            setPosition(value);
        }
    }

    @Override
    public int readByte() {
        ensureNotClosed();
        if (!innerStream.canRead()) {
            throw new UnsupportedFormatException("Cannot read from stream");
        }
        // Switching from writing to reading flushes first, so pending bytes reach the inner stream
        // before any read.
        if (!isReading) {
            flush();
            isReading = true;
        }
        if (1 <= bufferLength - bufferPos) {
            // Masking gives 0 to 255 and leaves -1 free to mean end of stream.
            return buffer[bufferPos++] & 0xFF;
        }
        if (bufferPos >= bufferLength) {
            bufferPos = bufferLength = 0;
        }
        // Refills the whole buffer in one inner read. A result below 1 is returned as -1.
        bufferLength = innerStream.read(buffer, 0, buffer.length);
        if (1 <= bufferLength) {
            return buffer[bufferPos++] & 0xFF;
        }
        return -1;
    }

    @Override
    public void writeByte(byte value) {
        ensureNotClosed();
        if (!innerStream.canWrite()) {
            throw new UnsupportedFormatException("Cannot write to stream");
        }
        // Leaving read mode flushes, which also discards unread read-ahead. Otherwise a nearly
        // full buffer is written out before the byte is stored.
        if (isReading) {
            flush();
            isReading = false;
        } else if (bufferPos >= buffer.length - 1) {
            flush();
        }
        buffer[bufferPos++] = value;
    }

    @Override
    public int read(@ParameterMarker @ParameterFlag byte[] array, int offset, int count) {
        if (array == null) {
            throw new ArgumentNullException2("array");
        }
        ensureNotClosed();
        if (!innerStream.canRead()) {
            throw new UnsupportedFormatException("Cannot read from stream");
        }
        if (offset < 0) {
            throw new ArgumentOutOfRangeException2("offset", "< 0");
        }
        if (count < 0) {
            throw new ArgumentOutOfRangeException2("count", "< 0");
        }
        if (array.length - offset < count) {
            throw new ArgumentException2("array.Length - offset < count");
        }
        int readCount;
        if (!isReading) {
            flush();
            isReading = true;
        }
        // The whole request is already buffered, so it is copied with no inner read.
        if (count <= bufferLength - bufferPos) {
            ArrayCopier.copy(
                    ArrayUtil.asSegment(buffer),
                    bufferPos,
                    ArrayUtil.asSegment(array),
                    offset,
                    count);
            bufferPos += count;
            if (bufferPos == bufferLength) {
                bufferPos = bufferLength = 0;
            }
            return count;
        }
        // Otherwise the buffered remainder is handed over first. The method then reads straight
        // into the caller's array or refills the buffer once. At most one inner read happens, so
        // fewer than count bytes may come back.
        int bufferedCount = bufferLength - bufferPos;
        ArrayCopier.copy(
                ArrayUtil.asSegment(buffer),
                bufferPos,
                ArrayUtil.asSegment(array),
                offset,
                bufferedCount);
        bufferPos = bufferLength = 0;
        offset += bufferedCount;
        count -= bufferedCount;
        // A request at least as large as the buffer skips it, which avoids an extra copy.
        if (count >= buffer.length) {
            readCount = innerStream.read(array, offset, count);
            return bufferedCount + readCount;
        }
        bufferLength = innerStream.read(buffer, 0, buffer.length);
        // Example with a 4096-byte buffer, 10 bytes buffered and 100 requested: 10 are copied and
        // the refill yields 4096. Then 90 more are copied, and bufferPos 90 keeps the other 4006
        // bytes for later reads.
        if (count < bufferLength) {
            ArrayCopier.copy(
                    ArrayUtil.asSegment(buffer),
                    0, ArrayUtil.asSegment(array), offset, count);
            bufferPos = count;
            return bufferedCount + count;
        }
        // The refill was no larger than what is still wanted, so all of it is returned and the
        // buffer is left empty.
        ArrayCopier.copy(
                ArrayUtil.asSegment(buffer),
                0, ArrayUtil.asSegment(array), offset, bufferLength);
        bufferedCount += bufferLength;
        bufferLength = 0;
        return bufferedCount;
    }

    @Override
    public void write(byte[] array, int offset, int count) {
        if (array == null) {
            throw new ArgumentNullException2("array");
        }
        ensureNotClosed();
        if (!innerStream.canWrite()) {
            throw new UnsupportedFormatException("Cannot write to stream");
        }
        if (offset < 0) {
            throw new ArgumentOutOfRangeException2("offset", "< 0");
        }
        if (count < 0) {
            throw new ArgumentOutOfRangeException2("count", "< 0");
        }
        if (array.length - offset < count) {
            throw new ArgumentException2("array.Length - offset < count");
        }
        if (isReading) {
            flush();
            isReading = false;
        }
        // If count does not fit in the free space, pending bytes are flushed first to keep the
        // order, and the data goes straight to the inner stream. With a 4096-byte buffer and 4000
        // bytes pending, a 96-byte write takes this path.
        if (bufferPos >= buffer.length - count) {
            flush();
            innerStream.write(array, offset, count);
        } else {
            ArrayCopier.copy(
                    ArrayUtil.asSegment(array),
                    offset,
                    ArrayUtil.asSegment(buffer),
                    bufferPos,
                    count);
            bufferPos += count;
        }
    }

    private void ensureNotClosed() {
        if (disposed) {
            throw new ObjectDisposedException("BufferedStream", "Stream is closed");
        }
    }
}
