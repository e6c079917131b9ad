package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArgumentException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Array;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Int32Extensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.msMath;

/**
 * The class contains the functions to work with stream
 */
public class StreamContainer extends DisposableObject {

    /**
     * Every position and length this class exposes is relative to startOffset.
     */
    private final Stream stream;
    private final boolean disposeStream;
    private final long startOffset;

    /**
     * @param stream
     *            the input stream
     */
    public StreamContainer(Stream stream) {
        // The wrapped stream is left undisposed when this container is released.
        this(stream, false);
    }

    /**
     * @param stream
     *            the input stream
     * @param disposeStream
     *            the flag for "stream" dispose
     */
    public StreamContainer(Stream stream, boolean disposeStream) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }

        this.stream = stream;
        this.disposeStream = disposeStream;

        // Captured once; if the stream is at 100 here, relative position 0 means absolute position
        // 100.
        startOffset = this.stream.getPosition();
    }
    
    /**
     * Gets the position of the stream relative to its starting offset.
     * 
     * @return The relative position.
     */
    public long getPosition() {
        verifyNotDisposed();
        // An absolute position of 150 with a start offset of 100 reads as 50.
        return stream.getPosition() - startOffset;
    }
    
    /**
     * Sets the position of the stream relative to its starting offset.
     * 
     * @param value
     *            The position.
     */
    public void setPosition(long value) {
        verifyNotDisposed();
        // No bounds check; the value is shifted by startOffset and passed straight through.
        stream.setPosition(value + startOffset);
    }
    
    /**
     * Gets the internal stream.
     * 
     * @return Internal stream.
     */
    public Stream getStream() {
        verifyNotDisposed();
        return stream;
    }

    /**
     * Gets the length of the stream counted from its starting offset.
     * 
     * @return The relative length.
     */
    public long getLength() {
        verifyNotDisposed();
        // Bytes before the start offset are excluded; a length of 1000 with a start offset of 100
        // gives 900.
        return stream.getLength() - startOffset;
    }
    
    /**
     * Sets the length of the stream counted from its starting offset.
     *
     * @param value
     *            The length.
     */
    public void setLength(long value) {
        verifyNotDisposed();
        // The relative length is turned back into an absolute length.
        stream.setLength(value + startOffset);
    }
    
    /**
     * Provides conversion from a stream container to Stream.
     * 
     * @param streamContainer
     *            The provided stream container.
     * @return Returns the stream of the given container, or null.
     */
    public static Stream to_Stream(StreamContainer streamContainer) {
        // Unlike the instance members, this skips the disposed check; a null container yields
        // null.
        Stream result = null;
        if (streamContainer != null) {
            result = streamContainer.stream;
        }
        return result;
    }

    /**
     * Writes a block of bytes to this stream using data from a buffer.
     * 
     * @param bytes
     *            A buffer containing data to write to the stream.
     * @throws ArgumentNullException
     */
    public void write(byte[] bytes) {
        verifyNotDisposed();

        if (bytes == null) {
            throw new ArgumentNullException("bytes");
        }

        stream.write(bytes, 0, bytes.length);
    }
    
    /**
     * Writes a byte to the current position in the stream and advances the position
     * within the stream by one byte.
     * 
     * @param value
     *            A byte to write to the stream.
     */
    public void writeByte(byte value) {
        verifyNotDisposed();
        stream.writeByte(value);
    }

    /**
     * Fills byte buffer from stream with data.
     * 
     * @param bytes
     *            Byte array received from stream.
     * @return int
     */
    public int read(byte[] bytes) {
        verifyNotDisposed();

        if (bytes == null) {
            throw new ArgumentNullException("bytes");
        }

        // Returns whatever the wrapped stream reports, which may be fewer bytes than the buffer
        // holds.
        return stream.read(bytes, 0, bytes.length);
    }

    /**
     * Copies the stream content to a new byte array.
     * 
     * @return Byte array copied from stream.
     */
    public byte[] toBytes() {
        verifyNotDisposed();

        // On an empty container this throws, since position 0 is not below a length of 0.
        return toBytes(0, getLength());
    }

    /**
     * Copies the specified stream part to a new byte array.
     * 
     * @param position
     *            byte array starting position.
     * @param bytesCount
     *            byte array length.
     * 
     * @throws ArgumentOutOfRangeException
     * @throws ArgumentException
     * @throws IllegalStateException
     * 
     * @return Byte array copied from stream.
     */
    public byte[] toBytes(long position, long bytesCount) {
        verifyNotDisposed();

        // The start must lie in [0, length).
        if (position >= getLength() || position < 0) {
            throw new ArgumentOutOfRangeException("position", "The starting position is out of stream bounds.");
        }
        if (bytesCount > getLength()) {
            throw new ArgumentOutOfRangeException("bytesCount", "The stream does not contain so many bytes.");
        }
        // The end must not pass the stream end; with length 900, position 800 and count 200 this
        // throws.
        if ((bytesCount + position) > getLength() && bytesCount > 0) {
            throw new ArgumentException("Reading so many bytes will cause passing the stream end.");
        }

        // Sets the position to the the specified value
        if (stream.canSeek()) {
            // setPosition is relative, so the start offset is added back here.
            setPosition(position);
        } else if (getPosition() != position) {
            // A stream that cannot seek works only when it already stands at the requested
            // position.
            throw new IllegalStateException(
                            "Cannot seek to the desired position. The stream does not support seeking.");
        }

        byte[] bytes = new byte[(int) bytesCount];

        long destOffset = 0;

        // Data is copied through a 4096-byte staging buffer, one chunk per loop.
        byte[] arr = new byte[4096];

        while (bytesCount > 0) {
            int elementCount = (int) msMath.min(arr.length, bytesCount);
            int readCount = stream.read(arr, 0, elementCount);
            // A short read is not retried; any chunk that returns fewer bytes ends the copy with
            // an error.
            if (readCount != elementCount) {
                throw new IllegalStateException(StringExtensions.concat(new String[]{"Copy operation cannot complete. Cannot read ",
                                Int32Extensions.toString(elementCount), " bytes."}));
            }

            Array.copy(Array.boxing(arr), 0L, Array.boxing(bytes), destOffset, elementCount);
            destOffset += elementCount;
            bytesCount -= elementCount;
        }

        return bytes;
    }
    
    /**
     * Reads a block of bytes from the stream and writes the data in a given buffer.
     * 
     * @param buffer
     *            When this method returns, contains the specified byte array with
     *            the values between offset and offset + count replaced by the
     *            bytes read from the current source.
     * @param offset
     *            The byte offset in array at which the read bytes will be placed.
     * @param count
     *            The maximum number of bytes to read.
     * @return Int32 The total number of bytes read into the buffer. This might be
     *         less than the number of bytes requested if that number of bytes are
     *         not currently available, or zero if the end of the stream is
     *         reached.
     */
    public int read(byte[] buffer, int offset, int count) {
        verifyNotDisposed();

        return stream.read(buffer, offset, count);
    }

    /**
     * Reads a byte and returns its value as an integer between 0 and 255.
     * 
     * @return Int32 The converted value if a byte was read, or -1 if the end of the
     *         stream is reached.
     */
    public int readByte() {
        verifyNotDisposed();

        return stream.readByte();
    }
    
    /**
     * Sets the position of the stream.
     * 
     * @param offset
     *            The position.
     * @param seekOrigin
     *            Basic point of stream position; 0 means the beginning,
     *            which is taken relative to the starting offset.
     * @return Int64 New value of the current relative position.
     */
    public long seek(long offset, int seekOrigin) {
        verifyNotDisposed();

        // Only origin 0 is shifted by the start offset; other origins pass through, and the result
        // is relative.
        if (seekOrigin == 0) {
            stream.seek(offset + startOffset, seekOrigin);
        } else {
            stream.seek(offset, seekOrigin);
        }

        return getPosition();
    }
    
    /**
     * Sets the position of the stream to its starting offset.
     */
    public void seekBegin() {
        verifyNotDisposed();

        stream.seek(startOffset, 0);
    }
    
    /**
     * Writes a block of bytes to this stream using data from a buffer.
     * 
     * @param buffer
     *            A buffer containing data to write to the stream.
     * @param writingOffset
     *            The zero-based byte offset in buffer at which to begin copying bytes to the current stream.
     * @param count
     *            The number of bytes to be written to the current stream.
     */
    public void write(byte[] buffer, int writingOffset, int count)
    {
        verifyNotDisposed();

        stream.write(buffer, writingOffset, count);
    }
    
    /**
     * Actions after stream dispose.
     */
    protected void afterStreamDisposed() {
    }

    /**
     * Actions before stream dispose.
     */
    protected void beforeStreamDisposed() {
    }

    /**
     * Disposes the stream, if disposeStream is true, and releases
     * the base resources.
     */
    @Override
    protected void releaseManagedResources() {
        // The base resources are released even if disposing the stream throws.
        try {
            releaseStream();
        } finally {
            super.releaseManagedResources();
        }
    }

    private void releaseStream() {
        // The hooks run only when this container owns the stream; afterStreamDisposed runs even if
        // dispose throws.
        if (disposeStream) {
            beforeStreamDisposed();
            try {
                stream.dispose();
            } finally {
                afterStreamDisposed();
            }
        }
    }
}
