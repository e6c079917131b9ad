package com.belvovio.comparison.internal.drawing.quantization;

import com.belvovio.comparison.internal.html.system.ArgumentNullException;
import com.belvovio.comparison.internal.html.system.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.html.system.ArrayCopier;
import com.belvovio.comparison.internal.html.system.FloatFormatter;
import com.belvovio.comparison.internal.html.system.IntUtil;
import com.belvovio.comparison.internal.html.system.StringUtils;
import com.belvovio.comparison.internal.html.system.UnsupportedTypeException;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.BinaryWriter;

/**
 * Wraps a BinaryWriter so positions, lengths and seeks are relative to where the base stream stood
 * at construction; the base stream is disposed only if owned.
 */
public class OffsetStream extends PixelDataHandlerBase {

    private final BinaryWriter stream;
    private final boolean ownsStream;
    private final long startOffset;

    /**
     * Initializes a new instance of the {@link OffsetStream} class.
     *
     * @param stream The base stream to provide offset wrapping for.
     */
    public OffsetStream(BinaryWriter stream) {
        this(stream, false);
    }

    /**
     * Initializes a new instance of the {@link OffsetStream} class.
     *
     * @param stream     The base stream to provide offset wrapping for.
     * @param ownsStream if set to {@code true} the stream provided is owned by the current instance and will be disposed with it.
     */
    public OffsetStream(BinaryWriter stream, boolean ownsStream) {
        if (stream == null)
            throw new ArgumentNullException("stream");

        this.stream = stream;
        this.ownsStream = ownsStream;
        // Captured once. If the base is at 100, setPosition(5) moves it to 105 and getPosition()
        // then returns 5.
        this.startOffset = this.stream.getPosition();
    }

    /**
     * Gets or sets the position within the current stream.
     */
    public long getPosition() {
        verifyNotDisposed();
        // This is negative if the base stream was moved before startOffset directly.
        return this.stream.getPosition() - this.startOffset;
    }

    public void setPosition(long value) {
        verifyNotDisposed();
        this.stream.setPosition(value + this.startOffset);
    }

    /**
     * Gets the base stream.
     */
    public BinaryWriter getBaseStream() {
        verifyNotDisposed();
        return this.stream;
    }

    /**
     * Gets the length of the stream.
     */
    public long getLength() {
        verifyNotDisposed();
        // Bytes before startOffset are not counted.
        return this.stream.getLength() - this.startOffset;
    }

    public void setLength(long value) {
        verifyNotDisposed();
        // The offset is added back, so setLength(0) truncates the base stream at startOffset.
        this.stream.setLength(value + this.startOffset);
    }

    /**
     * Returns null for a null wrapper, and it does not check for disposal.
     */
    public static BinaryWriter unwrap(OffsetStream stream) {
        BinaryWriter inner = null;
        if (stream != null) {
            inner = stream.stream;
        }

        return inner;
    }

    /**
     * Writes the bytes to the stream.
     *
     * @param bytes The bytes to write.
     */
    public void write(byte[] bytes) {
        verifyNotDisposed();
        if (bytes == null)
            throw new ArgumentNullException("bytes");

        this.stream.write(bytes, 0, bytes.length);
    }

    /**
     * Writes the byte to the stream.
     *
     * @param byteValue The byte to write.
     */
    public void writeByte(byte byteValue) {
        verifyNotDisposed();
        this.stream.writeByte(byteValue);

    }

    /**
     * Reads the bytes from the stream.
     *
     * @param bytes The array to read bytes into.
     * @return The number of read bytes.
     */
    public int read(byte[] bytes) {
        verifyNotDisposed();
        if (bytes == null)
            throw new ArgumentNullException("bytes");

        return this.stream.read(bytes, 0, bytes.length);
    }

    /**
     * Converts the set of the stream bytes to array bytes.
     *
     * @return The byte array corresponding to the stream contents.
     */
    public byte[] toBytes() {
        verifyNotDisposed();
        return this.toBytes(0, this.getLength());
    }

    /**
     * Converts the set of the stream bytes to array bytes.
     *
     * @param position   The initial stream position.
     * @param bytesCount The number of bytes to read.
     * @return The byte array corresponding to the stream contents.
     */
    public byte[] toBytes(long position, long bytesCount) {
        verifyNotDisposed();
        // position must lie in [0, length), so on an empty stream this throws even when zero bytes
        // are requested.
        if (position >= this.getLength() || position < 0L)
            throw new ArgumentOutOfRangeException("position", "The starting position is out of stream bounds.");

        if (bytesCount > this.getLength())
            throw new ArgumentOutOfRangeException("bytesCount", "The stream does not contain so many bytes.");

        // With bytesCount 0 this check is skipped, and an empty array is returned.
        if (bytesCount + position > this.getLength() && bytesCount > 0)
            throw new UnsupportedTypeException("Reading so many bytes will cause passing the stream end.");

        // A stream that cannot seek is accepted only when it already sits at the requested
        // position.
        if (this.stream.canSeek()) {
            this.setPosition(position);
        } else if (this.getPosition() != position)
            throw new IllegalStateException("Cannot seek to the desired position. The stream does not support seeking.");

        // The int cast limits one call to Integer.MAX_VALUE bytes.
        byte[] bytes = new byte[(int) bytesCount];
        long offset = 0;

        // Reading proceeds in 4096-byte chunks. A short read throws instead of retrying, leaving
        // the base position after the bytes already read.
        byte[] buffer = new byte[4096];

        while (bytesCount > 0) {
            final int bytesToCopy = (int) FloatFormatter.min(buffer.length, bytesCount);
            final long copied = this.stream.read(buffer, 0, bytesToCopy);
            if (copied != bytesToCopy)
                throw new IllegalStateException(StringUtils.concat("Copy operation cannot complete. Cannot read ", IntUtil.toString(bytesToCopy), " bytes."));

            ArrayCopier.copy(ArrayCopier.wrap(buffer), 0L, ArrayCopier.wrap(bytes), offset, bytesToCopy);
            offset += bytesToCopy;
            bytesCount -= bytesToCopy;
        }

        return bytes;
    }

    /**
     * Reads a sequence of bytes from the current stream and advances the position within the stream by the number of bytes read.
     *
     * @param buffer The buffer to read.
     * @param offset The offset for reading.
     * @param count  The count.
     * @return Read bytes.
     */
    public int read(byte[] buffer, int offset, int count) {
        verifyNotDisposed();
        return this.stream.read(buffer, offset, count);
    }

    /**
     * Reads the byte.
     *
     * @return Read byte.
     */
    public int readByte() {
        verifyNotDisposed();
        return this.stream.readByte();
    }


    /**
     * Sets the position within the current stream.
     *
     * @param offset The offset position.
     * @param origin A value of type to indicate the reference point used to obtain the new position.
     * @return The new position within the current stream.
     */
    public long seek(long offset, int origin) {
        verifyNotDisposed();
        // Only origin 0 (begin) is shifted by startOffset; the other origins are already relative
        // to the current position or end.
        if (origin == 0) {
            this.stream.seek(offset + this.startOffset, origin);
        } else {
            this.stream.seek(offset, origin);
        }

        // The returned position is relative to startOffset.
        return this.getPosition();
    }

    /**
     * Sets the position within the current stream to the begin.
     */
    public void seekBegin() {
        verifyNotDisposed();
        this.stream.seek(this.startOffset, 0);
    }

    /**
     * Writes a sequence of bytes to the current stream and advances the current position within this stream by the number of bytes written.
     *
     * @param buffer The buffer with data.
     * @param offset The zero-based byte offset in buffer at which to begin copying bytes to the current stream.
     * @param count  The number of bytes to be written to the current stream.
     */
    public void write(byte[] buffer, int offset, int count) {
        verifyNotDisposed();
        this.stream.write(buffer, offset, count);
    }

    /**
     * These hooks run only for an owned stream, before and after its disposal; the after hook runs
     * even if dispose throws.
     */
    protected void afterStreamDisposed() {

    }

    protected void beforeStreamDisposed() {

    }

    /**
     * Free/release managed resources.
     */
    @Override
    protected void releaseManagedResources() {
        // The finally block ensures base-class cleanup runs even if disposing the stream throws.
        try {
            // Dispose stream
            this.disposeStream();
        } finally {
            super.releaseManagedResources();
        }
    }

    private void disposeStream() {
        if (this.ownsStream) {
            this.beforeStreamDisposed();
            try {
                this.stream.dispose();
            } finally {
                this.afterStreamDisposed();
            }
        }
    }
}
