/*
 * Presents an InputOutputStream as if it began at the position the underlying stream had when the
 * wrapper was created. Positions, lengths and origin-0 seeks are shifted by that start offset,
 * while reads and writes pass straight through at the current position. Every public instance
 * member checks first that the wrapper has not been disposed. Disposing the wrapper disposes the
 * underlying stream only when the wrapper was created as its owner.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.streams;

import com.belvovio.comparison.internal.thirdparty.common.shared.core.system.ArgumentValueException;
import com.belvovio.comparison.internal.thirdparty.common.shared.core.system.ChartIllegalArgumentException;
import com.belvovio.comparison.internal.thirdparty.common.shared.core.system.HexFormatter;
import com.belvovio.comparison.internal.thirdparty.common.shared.core.system.MathHelper;
import com.belvovio.comparison.internal.thirdparty.common.shared.core.system.NullArgumentException;
import com.belvovio.comparison.internal.thirdparty.common.shared.core.system.StringUtil;
import com.belvovio.comparison.internal.thirdparty.common.shared.core.system.io.InputOutputStream;

public class OffsetStream extends DisposableBase {
    /**
     * Base position captured once at construction; all relative positions and lengths are measured
     * from it.
     */
    private final long startOffset;
    private final InputOutputStream baseStream;
    /**
     * When false, as with the one-argument constructor, disposing this wrapper leaves the base
     * stream open.
     */
    private final boolean ownsStream;

    public OffsetStream(InputOutputStream stream) {
        this(stream, false);
    }

    public OffsetStream(InputOutputStream baseStream, boolean ownsStream) {
        if (baseStream == null) {
            throw new NullArgumentException("stream");
        }

        this.baseStream = baseStream;
        this.ownsStream = ownsStream;
        this.startOffset = this.baseStream.getPosition();
    }

    /**
     * A start offset of 100 and a base position of 130 give 30.
     */
    public long getPosition() {
        checkNotDisposed();
        return this.baseStream.getPosition() - this.startOffset;
    }

    public void setPosition(long value) {
        checkNotDisposed();
        this.baseStream.setPosition(value + this.startOffset);
    }

    public InputOutputStream getBaseStream() {
        checkNotDisposed();
        return this.baseStream;
    }

    public long getLength() {
        checkNotDisposed();
        return this.baseStream.getLength() - this.startOffset;
    }

    /**
     * Sets the base length to value plus the start offset, so a value of 0 truncates the base
     * stream at the start offset.
     */
    public void setLength(long value) {
        checkNotDisposed();
        this.baseStream.setLength(value + this.startOffset);
    }

    /**
     * Static so that it accepts null, in which case it returns null; it skips the disposal check.
     */
    public static InputOutputStream unwrapBaseStream(OffsetStream stream) {
        InputOutputStream inputOutputStream = null;

        if (stream != null) {
            inputOutputStream = stream.baseStream;
        }

        return inputOutputStream;
    }


    /**
     * Writes at the current position, not at a relative offset.
     */
    public void writeBytes(byte[] source) {
        checkNotDisposed();

        if (source == null) {
            throw new NullArgumentException("bytes");
        }

        this.baseStream.write(source, 0, source.length);
    }

    public void writeByte(byte value) {
        checkNotDisposed();
        this.baseStream.writeByte(value);
    }


    public int readBytes(byte[] data) {
        checkNotDisposed();

        if (data == null) {
            throw new NullArgumentException("bytes");
        }

        return this.baseStream.read(data, 0, data.length);
    }

    /**
     * Reads from relative 0 to the end; on an empty stream the start check in readRange throws.
     */
    public byte[] toArray() {
        checkNotDisposed();
        return readRange(0, this.getLength());
    }

    /**
     * Checks the range against the relative length and then positions the stream. If the base
     * stream can seek, it seeks; otherwise it must already be at start. It then copies through a
     * 4096-byte buffer.
     */
    public byte[] readRange(long start, long bytesCount) {
        checkNotDisposed();

        if (start >= this.getLength() || start < 0) {
            throw new ChartIllegalArgumentException("position", "The starting position is out of stream bounds.");
        }

        if (bytesCount > this.getLength()) {
            throw new ChartIllegalArgumentException("bytesCount", "The stream does not contain so many bytes.");
        }

        // Catches ranges whose start and count each fit but together overrun, such as start 8 and
        // count 5 on a 10-byte stream.
        if (start + bytesCount > this.getLength() && bytesCount > 0) {
            throw new ArgumentValueException("Reading so many bytes will cause passing the stream end.");
        }

        if (this.baseStream.canSeek()) {
            this.setPosition(start);
        } else if (this.getPosition() != start) {
            throw new IllegalStateException(
                    "Cannot seek to the desired position. The stream does not support seeking.");
        }

        // The cast limits one call to an int-sized result array.
        byte[] result = new byte[(int) bytesCount];
        long offset = 0;
        byte[] buffer = new byte[4096];

        // 10000 bytes are read as 4096, 4096 and 1808; any short read aborts, because the loop
        // does not retry.
        while (bytesCount > 0) {
            int bytesToRead = (int) MathHelper.min(buffer.length, bytesCount);
            int bytesRead = this
                    .baseStream
                    .read(buffer, 0, bytesToRead);

            if (bytesRead != bytesToRead) {
                throw new IllegalStateException(
                        StringUtil.concat("Copy operation cannot complete. Cannot read ", HexFormatter.format(bytesToRead), " bytes."));
            }

            System.arraycopy(buffer, 0, result, (int) offset, bytesToRead);
            bytesCount -= bytesToRead;
            offset += bytesToRead;
        }

        return result;
    }

    public int read(byte[] buffer, int offsetIn, int length) {
        checkNotDisposed();
        return this.baseStream.read(buffer, offsetIn, length);
    }

    public int readByte() {
        checkNotDisposed();
        return this.baseStream.readByte();
    }

    /**
     * Only origin 0 is shifted; other origins pass through unchanged, and the return value is the
     * new relative position.
     */
    public long seekTo(long offset, int seekOrigin) {
        checkNotDisposed();

        // Origin 0 is relative to the beginning, which is shifted by the start offset
        if (seekOrigin == 0) {
            this.baseStream.seek(offset + this.startOffset, seekOrigin);
        } else {
            this.baseStream.seek(offset, seekOrigin);
        }

        return this.getPosition();
    }

    /**
     * Moves to relative position 0.
     */
    public void rewind() {
        checkNotDisposed();
        this.baseStream.seek(this.startOffset, 0);
    }


    public void write(byte[] buffer, int offset, int count) {
        checkNotDisposed();
        this.baseStream.write(buffer, offset, count);
    }


    protected void onBeforeDispose() {
    }

    protected void onAfterDispose() {
    }

    /**
     * The finally block makes the base-class disposal run even if disposing the owned stream
     * throws.
     */
    @Override
    protected void onDisposed() {
        try {
            disposeOwnedStream();
        } finally {
            super.onDisposed();
        }
    }

    /**
     * Calls onAfterDispose before disposing the base stream and onBeforeDispose after it, even if
     * disposal fails; both hooks are empty here.
     */
    private void disposeOwnedStream() {
        if (ownsStream) {
            onAfterDispose();
            try {
                this.baseStream.dispose();
            } finally {
                onBeforeDispose();
            }
        }
    }
}
