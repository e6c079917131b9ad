package com.belvovio.comparison.internal.imaging2;

import com.belvovio.comparison.internal.c.a.i.A.writer.DataStream;
import com.belvovio.comparison.internal.c.a.i.A.writer.FileStream;
import com.belvovio.comparison.internal.c.a.i.A.writer.FileStreamFactory;
import com.belvovio.comparison.internal.c.a.i.A.writer.MemoryStream;
import com.belvovio.comparison.internal.imaging2.errors.InvalidOperationWrapper;
import com.belvovio.comparison.internal.imaging2.internal.Exceptions.ArgumentException;
import com.belvovio.comparison.internal.imaging2.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.imaging2.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.imaging.effects.StreamContainer;
import com.belvovio.comparison.internal.imaging.effects.StreamContainerPool;
import com.belvovio.comparison.internal.imaging2.internal.sync.SyncRootProvider;
import com.belvovio.comparison.internal.imaging2.internal.export.StreamExportCallback;
import com.belvovio.comparison.internal.imaging2.internal.export.StreamExport;
import com.belvovio.comparison.internal.imaging2.internal.utils.StringFormatter;
import com.belvovio.comparison.internal.imaging2.internal.utils.IntegerUtils;
import com.belvovio.comparison.internal.imaging2.internal.utils.MathUtils;
import com.belvovio.comparison.internal.imaging2.internal.outputs.SeekableOutputStream;
import com.belvovio.comparison.internal.imaging2.internal.lang.TypeCaster;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * The BelvoVio.Comparison class that wraps the stream and allows using it from offset position.
 */
public class OffsetStream extends ResourceOwner implements SyncRootProvider {

    protected final long startPosition;

    private final DataStream baseStream;

    private final boolean disposeStreamOnClose;

    private final boolean ownsBaseStream;

    private final Object syncLock;

    /**
     * Instantiates a new instance of the <see cref="OffsetStream"/> class from the source stream.
     *
     * @param stream The source stream.
     */
    public OffsetStream(InputStream stream) {
        this(DataStream.fromJava(stream));
    }

    /**
     * Instantiates a new instance of the <see cref="OffsetStream"/> class from the source stream.
     *
     * @param stream The source stream.
     */
    public OffsetStream(DataStream stream) {
        this(stream, false);
    }

    /**
     * Instantiates a new instance of the <see cref="OffsetStream"/> class from the source stream.
     *
     * @param stream                The source stream.
     * @param disposeStreamOnClose  True if stream should be disposed after disposing of <see cref="OffsetStream"/>.
     */
    public OffsetStream(InputStream stream, boolean disposeStreamOnClose) {
        this(DataStream.fromJava(stream), disposeStreamOnClose, false);
    }

    /**
     * Instantiates a new instance of the <see cref="OffsetStream"/> class from the source stream.
     *
     * @param stream                The source stream.
     * @param disposeStreamOnClose  True if stream should be disposed after disposing of <see cref="OffsetStream"/>.
     */
    public OffsetStream(DataStream stream, boolean disposeStreamOnClose) {
        this(stream, disposeStreamOnClose, false);
    }

    /**
     * Instantiates a new instance of the <see cref="OffsetStream"/> class from the source stream.
     *
     * @param stream                The source stream.
     * @param disposeStreamOnClose  True if stream should be disposed after disposing of <see cref="OffsetStream"/>.
     * @param useWeakReference      True if weak reference is used.
     */
    OffsetStream(DataStream stream, boolean disposeStreamOnClose, boolean useWeakReference) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }

        this.disposeStreamOnClose = disposeStreamOnClose;

        // The source stream's current position becomes position zero of this view, and all later
        // positions and lengths are relative to it.
        startPosition = stream.getPosition();

        // Streams that already provide a sync root are used as they are. Any other stream is
        // wrapped in a pooled container, which receives the weak-reference and dispose flags.
        DataStream baseStream = stream instanceof SyncRootProvider
                ? stream
                : StreamContainerPool.getInstance().wrap(stream, useWeakReference, disposeStreamOnClose);

        this.baseStream = baseStream;
        // A container used directly gets an extra reference here, balanced by removeReference in
        // disposeStream, so closing this view does not dispose a container that others still hold.
        if (baseStream == stream && stream instanceof StreamContainer) {
            ((StreamContainer) stream).addReference();
        }

        // Set when this view wrapped the stream itself or shares a container. disposeStream hands
        // the container back to the pool only in that case, and only when disposeStreamOnClose is
        // false.
        ownsBaseStream = baseStream != stream || stream instanceof StreamContainer;
        // toBytes locks on this object, and getSyncRoot exposes it so callers can take the same
        // lock.
        syncLock = StreamContainer.selectSyncRoot(baseStream, stream);
    }

    /**
     * Instantiates a new instance of the <see cref="OffsetStream"/> class from the source stream.
     * @param stream The source stream.
     * @param offset The offset.
     * @param disposeStreamOnClose True if stream should be disposed after disposing of <see cref="OffsetStream"/>.
     */
    OffsetStream(DataStream stream, long offset, boolean disposeStreamOnClose) {
      this(stream, offset, disposeStreamOnClose, false);
     }

    /**
     * Instantiates a new instance of the <see cref="OffsetStream"/> class from the source stream.
     * @param stream The source stream.
     * @param offset The offset.
     * @param disposeStreamOnClose True if stream should be disposed after disposing of <see cref="OffsetStream"/>.
     * @param useWeakReference True if weak reference is used.
     */
    OffsetStream(DataStream stream, long offset, boolean disposeStreamOnClose, boolean useWeakReference) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }

        // Offset zero is always accepted, even on an empty stream, but a nonzero offset must point
        // inside the data. For a 10-byte stream, offset 9 is allowed and offset 10 throws.
        if (offset < 0 || offset != 0 && offset >= stream.getLength()) {
            throw new ArgumentOutOfRangeException("startPosition");
        }

        this.disposeStreamOnClose = disposeStreamOnClose;
        // The base stream is not moved to the offset here. Until a seek is made, getPosition
        // reports the base position minus the offset.
        startPosition = offset;

        DataStream baseStream = stream instanceof SyncRootProvider
                ? stream
                : StreamContainerPool.getInstance().wrap(stream, useWeakReference, disposeStreamOnClose);

        this.baseStream = baseStream;
        if (baseStream == stream && stream instanceof StreamContainer) {
            ((StreamContainer) stream).addReference();
        }

        ownsBaseStream = baseStream != stream || stream instanceof StreamContainer;
        syncLock = StreamContainer.selectSyncRoot(baseStream, stream);
    }

    public static OffsetStream create(DataStream stream, long offset, boolean disposeStreamOnClose) {
        return new OffsetStream(stream, offset, disposeStreamOnClose);
    }

    /**
     * Gets wrapped stream.
     * @param offsetStream An instance of <see cref="OffsetStream"/> to get wrapped stream.
     * @return The wrapped stream or null if passed <see cref="OffsetStream"/> is null.
     */
    public static DataStream to_Stream(OffsetStream offsetStream) {
        // There is no disposed check here, unlike getBaseStream, and a null input yields null.
        DataStream resultStream = null;
        if (offsetStream != null) {
            resultStream = offsetStream.baseStream;
        }
        return resultStream;
    }

    /**
     * @return An object that can be used to synchronize access to the <see cref="OffsetStream"/>.
     */
    @Override
    public Object getSyncRoot() {
        // Fails once disposed, like every accessor that touches the base stream.
        verifyNotDisposed();
        return syncLock;
    }

    /**
     * @return Gets the position within the stream.
     */
    public long getPosition() {
        verifyNotDisposed();
        // Translates to view coordinates: with startPosition 100 and the base at 150, this returns
        // 50.
        return baseStream.getPosition() - startPosition;
    }

    /**
     * Sets the position within the stream.
     * @param position The position within the stream.
     */
    public void setPosition(long position) {
        verifyNotDisposed();
        long offsetPosition = position + startPosition;
        // The base stream is asked to move only when it is not already at the target. For example,
        // relative 20 with startPosition 100 seeks to 120.
        if (baseStream.getPosition() != offsetPosition) {
            baseStream.setPosition(offsetPosition);
        }
    }

    /**
     * Gets the wrapped java stream.
     *
     * @return The wrapped stream.
     */
    public InputStream getStream() {
        return DataStream.toJava(getBaseStream());
    }

    /**
     * Gets the wrapped stream.
     *
     * @return The wrapped stream.
     */
    public DataStream getBaseStream() {
        verifyNotDisposed();
        return baseStream;
    }

    /**
     * As the stream has own lifetime it can be disposed together with the stream.
     * Indicates that this behavior is enabled.
     *
     * @return True if the stream is disposed on close OffsetStream.
     */
    public boolean isStreamDisposedOnClose() {
        verifyNotDisposed();
        return disposeStreamOnClose;
    }

    /**
     * @return Gets the length of the stream in bytes.
     */
    public long getLength() {
        verifyNotDisposed();
        // With a 1000-byte base and startPosition 100, the view is 900 bytes long.
        return baseStream.getLength() - startPosition;
    }

    public void setLength(long value) {
        verifyNotDisposed();
        // The value is relative to the view, so length 50 with startPosition 100 sets the base
        // length to 150.
        baseStream.setLength(value + startPosition);
    }

    /**
     * @return Gets a value indicating whether the current stream supports reading.
     */
    public boolean canRead() {
        verifyNotDisposed();
        return baseStream.canRead();
    }

    /**
     * @return Gets a value indicating whether the current stream supports seeking.
     */
    public boolean canSeek() {
        verifyNotDisposed();
        return baseStream.canSeek();
    }

    /**
     * @return Gets a value indicating whether the current stream supports writing.
     */
    public boolean canWrite() {
        verifyNotDisposed();
        return baseStream.canWrite();
    }

    /**
     * Clears all buffers for this stream, causing any buffered data to be written to the underlying device.
     */
    public void flush() {
        verifyNotDisposed();
        baseStream.flush();
    }

    /**
     * Writes a sequence of bytes at the current position.
     * @param bytes A byte array containing the data to write.
     */
    public void write(byte[] bytes) {
        verifyNotDisposed();
        if (bytes == null) {
            throw new ArgumentNullException("bytes");
        }

        baseStream.write(bytes, 0, bytes.length);
    }

    /**
     * Writes a byte to the current position in the stream and advances the position within the stream.
     * @param value The byte to write to the stream.
     */
    public void writeByte(byte value) {
        verifyNotDisposed();
        baseStream.writeByte(value);
    }

    /**
     * Reads a sequence of bytes from the current position into a byte array.
     * @param bytes A byte array containing the data that was read.
     * @return The number of bytes read.
     */
    public int read(byte[] bytes) {
        verifyNotDisposed();
        if (bytes == null) {
            throw new ArgumentNullException("bytes");
        }

        return baseStream.read(bytes, 0, bytes.length);
    }

    /**
     * Converts the stream to byte array starting from beginning position to the end of stream.
     * @return An array of bytes from stream.
     */
    public byte[] toBytes() {
        verifyNotDisposed();
        // An empty view throws here, because position 0 is not below a length of 0.
        return toBytes(0, getLength());
    }

    /**
     * Converts the given number of bytes of the stream to byte array starting from specified position.
     * @param position The starting position.
     * @param bytesCount The count of bytes to read.
     * @return An array of bytes from stream.
     */
    public byte[] toBytes(long position, long bytesCount) {
        verifyNotDisposed();
        // position must point at an existing byte of the view. bytesCount is later narrowed to
        // int, so it must fit in an int.
        if (position >= getLength() || position < 0) {
            throw new ArgumentOutOfRangeException("position", "The starting position is out of stream bounds.");
        }

        if (bytesCount > getLength()) {
            throw new ArgumentOutOfRangeException("bytesCount", "The stream does not contain so many bytes.");
        }

        if (bytesCount + position > getLength() && bytesCount > 0) {
            throw new ArgumentException("Reading so many bytes will cause passing the stream end.");
        }

        // Positioning and reading run under the shared lock, so another holder of the lock cannot
        // move the stream between the seek and the reads. This leaves the position just past the
        // bytes read.
        synchronized (syncLock) {
            if (this.baseStream.canSeek()) {
                setPosition(position);
            } else if (getPosition() != position) {
                throw new InvalidOperationWrapper("Cannot seek to the desired position. The stream does not support seeking." +
                        "");
            }
            int bytesToRead = (int) bytesCount;
            byte[] bytes = new byte[bytesToRead];
            int remainedBytes = bytesToRead;
            int index = 0;
            // read may return fewer bytes than asked, so reading repeats until the array is full.
            // A read of zero or less means the data ended early and throws with the remaining
            // count.
            while (remainedBytes > 0) {
                int readBytes = baseStream.read(bytes, index, remainedBytes);
                if (readBytes <= 0) {
                    throw new InvalidOperationWrapper(StringFormatter.concat(new String[]{"Copy operation cannot complete. Cannot read ",
                            IntegerUtils.toString(remainedBytes), " bytes."}));
                }
                index += readBytes;
                remainedBytes -= readBytes;
            }
            return bytes;
        }
    }

    /**
     * Reads a sequence of bytes from the current position into a byte array buffer with specified offset and bytes count.
     * @param buffer When this method returns, contains the specified byte array with the values between offset and (offset + bytesCount - 1) replaced by the bytes read from the current source.
     * @param offset The zero-based byte offset in buffer at which to begin storing the data read from the current stream.
     * @param count The maximum number of bytes to be read from the current stream.
     * @return The total number of bytes read into the buffer. This can be less than the number of bytes requested if that many bytes are not currently available, or zero (0) if the end of the stream has been reached.
     */
    public int read(byte[] buffer, int offset, int count) {
        verifyNotDisposed();
        return baseStream.read(buffer, offset, count);
    }

    /**
     * Reads a byte from the stream and advances the position within the stream by one byte.
     * @return The byte that was read.
     */
    public int readByte() {
        verifyNotDisposed();
        return baseStream.readByte();
    }

    /**
     * Sets the position within the current stream.
     * @param offset A byte offset relative to the origin parameter.
     * @param loc The reference point: 0 for the beginning, 1 for the current position, 2 for the end.
     * @return The new position within the current stream.
     */
    public long seek(long offset, int loc) {
        verifyNotDisposed();
        // Only origin 0 is shifted by startPosition. Current-relative and end-relative seeks pass
        // through, because the view shares the base stream's end. The result is relative to
        // startPosition, and any other origin throws.
        switch (loc) {
            case 0: {
                long osOffset = startPosition + offset;
                if (baseStream.getPosition() != osOffset) {
                    baseStream.seek(osOffset, 0);
                }
            } break;
            case 1:
                baseStream.seek(offset, 1);
                break;
            case 2:
                baseStream.seek(offset, 2);
                break;
            default:
                throw new ArgumentException("origin");
        }

        return getPosition();
    }

    public void seekBegin() {
        verifyNotDisposed();
        // Moves to the first byte of the view, seeking only when the base stream is elsewhere.
        if (baseStream.getPosition() != startPosition) {
            baseStream.seek(startPosition, 0);
        }
    }

    /**
     * Writes a sequence of bytes at the current position.
     * @param buffer A byte array containing the data to write.
     * @param offset The zero-based byte offset in buffer at which to begin copying bytes to the current stream.
     * @param count The number of bytes to write.
     */
    public void write(byte[] buffer, int offset, int count) {
        verifyNotDisposed();
        baseStream.write(buffer, offset, count);
    }

    /**
     * Saves OffsetStream to output stream.
     * @param out The output to write data.
     */
    public void save(OutputStream out) {
        // A SeekableOutputStream exposes its DataStream directly. Any other OutputStream is
        // adapted by StreamExport, which hands a DataStream to the callback.
        if (out instanceof SeekableOutputStream) {
            saveInternal(((SeekableOutputStream) out).getDataStream());
        } else {
            StreamExport.run(new StreamExportCallback(out) {
                @Override
                public void accept(DataStream dataStream) {
                    OffsetStream.this.saveInternal(dataStream);
                }
            });
        }
    }

    void saveInternal(DataStream stream) {
        // Copies from the current position, not from the start of the view, and asks for the full
        // view length.
        saveInternal(stream, READ_WRITE_BYTES_COUNT, getLength());
    }

    /**
     * Saves OffsetStream to output stream using specified buffer size.
     * @param out The output to write data.
     * @param bufferSize Size of the buffer.
     */
    public void save(OutputStream out, int bufferSize) {
        if (out instanceof SeekableOutputStream) {
            saveInternal(((SeekableOutputStream) out).getDataStream(), bufferSize);
        } else {
            StreamExport.run(new StreamExportCallback(out) {
                @Override
                public void accept(DataStream dataStream) {
                    OffsetStream.this.saveInternal(dataStream, bufferSize);
                }
            });
        }
    }

    void saveInternal(DataStream stream, int bufferSize) {
        saveInternal(stream, bufferSize, getLength());
    }

    /**
     * Saves OffsetStream to output stream using specified buffer size and bytes count to serialize.
     * @param out The output to write data.
     * @param bufferSize Size of the buffer.
     * @param bytesCount The number of bytes to read from stream and serialize into output.
     */
    public void save(OutputStream out, int bufferSize, long bytesCount) {
        if (out instanceof SeekableOutputStream) {
            saveInternal(((SeekableOutputStream) out).getDataStream(), bufferSize, bytesCount);
        } else {
            StreamExport.run(new StreamExportCallback(out) {
                @Override
                public void accept(DataStream dataStream) {
                    OffsetStream.this.saveInternal(dataStream, bufferSize, bytesCount);
                }
            });
        }
    }

    void saveInternal(DataStream stream, int bufferSize, long bytesCount) {
        verifyNotDisposed();
        if (stream == null) {
            throw new ArgumentNullException("destinationStream");
        }

        // Reading and writing the same stream would move one shared position for both, so this is
        // rejected.
        if (stream == baseStream) {
            throw new InvalidOperationWrapper("Saving to the same stream is not allowed.");
        }

        if (bufferSize <= 0) {
            throw new ArgumentOutOfRangeException("bufferSize", "The buffer must be positive.");
        }

        // Lets subclasses act on the destination before any data is copied.
        beforeSave(stream.toOutputStream());

        long left = bytesCount;
        // The buffer is never larger than the bytes to copy. bufferSize 8192 with bytesCount 100
        // gives a 100-byte buffer, and bytesCount 0 gives an empty buffer and no loop iterations.
        int buffSize = (int) MathUtils.min(bufferSize, bytesCount);
        byte[] data = new byte[buffSize];

        // bytesCount is only an upper bound. A read of zero or less ends the copy without an
        // error, so fewer bytes may be written.
        while (left > 0) {
            int read = baseStream.read(data, 0, (int) MathUtils.min(data.length, left));
            if (read > 0) {
                stream.write(data, 0, read);
                left -= read;
            } else {
                break;
            }
        }
    }

    /**
     * Saves the stream to specified file by default buffer size.
     * @param filePath The path to file to save stream data.
     */
    public void save(String filePath) {
        save(filePath, READ_WRITE_BYTES_COUNT, getLength());
    }

    /**
     * Saves the stream to specified file by specified buffer size.
     * @param filePath The path to file to save stream data.
     * @param bufferSize Size of the buffer.
     */
    public void save(String filePath, int bufferSize) {
        save(filePath, bufferSize, getLength());
    }

    /**
     * Saves the stream to specified file by specified buffer size.
     * @param filePath The path to file to save stream data.
     * @param bufferSize Size of the buffer.
     * @param bytesCount The number of bytes to read from stream and serialize to a file.
     */
    public void save(String filePath, int bufferSize, long bytesCount) {
        verifyNotDisposed();
        if (filePath == null) {
            throw new ArgumentNullException("filePath");
        }

        setPosition(0);

        // The file stream is disposed even when the copy fails.
        FileStream fileStream = FileStreamFactory.create(filePath);
        try {
            saveInternal(fileStream, bufferSize, bytesCount);
        } finally {
            fileStream.dispose();
        }
    }

    /**
     * Write stream data to another modern stream from OffsetStream.
     * @param stream The OffsetStream to write data.
     */
    public void writeTo(OffsetStream stream) {
        // The count is the number of bytes from the current position to the end of the view.
        writeTo(stream, getLength() - getPosition());
    }

    /**
     * Writes the given number of bytes, taken from the beginning of this stream, to another OffsetStream.
     * @param stream The OffsetStream to write data.
     * @param bytesCount The number of bytes to read from stream and serialize into target stream.
     */
    public void writeTo(OffsetStream stream, long bytesCount) {
        long left = bytesCount;
        // The whole view is first copied into memory, so this throws on an empty view and leaves
        // this stream's position at the end of the view. Bytes are then taken from the beginning
        // of that copy.
        DataStream srcStream = new MemoryStream(toBytes());
        try {
            byte[] buffer = new byte[READ_WRITE_BYTES_COUNT];

            while (left > 0) {
                int toRead = (int) MathUtils.min(buffer.length, left);
                int read = srcStream.read(buffer, 0, toRead);
                // A short read from the memory copy means bytesCount exceeds what the view holds,
                // and the copy fails.
                if (read == toRead) {
                    left -= read;
                    stream.write(buffer, 0, read);
                } else {
                    throw new InvalidOperationWrapper(StringFormatter.concat(new String[]{"Copy operation cannot complete. Cannot read ",
                            IntegerUtils.toString(toRead), " bytes."}));
                }
            }
        } finally {
            srcStream.dispose();
        }
    }

    /**
     * These are subclass hooks around disposeStream. This one runs even when disposal throws or is
     * skipped for a still-referenced container.
     */
    protected void afterStreamDisposed() {
    }

    protected void beforeStreamDisposed() {
    }

    void beforeSaveInternal(DataStream stream) {
        // Does nothing in the base implementation.
    }

    /**
     * Routes the destination to beforeSaveInternal, adapting plain OutputStreams the same way save
     * does.
     */
    protected void beforeSave(OutputStream out) {
        if (out instanceof SeekableOutputStream) {
            beforeSaveInternal(((SeekableOutputStream) out).getDataStream());
        } else {
            StreamExport.run(new StreamExportCallback(out) {
                @Override
                public void accept(DataStream dataStream) {
                    OffsetStream.this.beforeSaveInternal(dataStream);
                }
            });
        }
    }

    @Override
    protected void releaseManagedResources() {
        // The base class still releases its resources when disposing the stream throws.
        try {
            disposeStream();
        } finally {
            super.releaseManagedResources();
        }
    }

    protected void disposeStream() {
        // With disposeStreamOnClose, a container whose removeReference returns true is left
        // undisposed; otherwise the base stream is disposed.
        if (disposeStreamOnClose) {
            beforeStreamDisposed();
            try {
                StreamContainer container = TypeCaster.tryCast(baseStream, StreamContainer.class);
                if (container != null) {
                    if (container.removeReference()) {
                        return;
                    }
                }
                baseStream.dispose();
            } finally {
                afterStreamDisposed();
            }
        } else {
            // Without disposeStreamOnClose the stream stays open, and a container this view owns
            // is only handed back to the pool.
            if (ownsBaseStream) {
                StreamContainer[] container = new StreamContainer[] { null };
                if (StreamContainer.tryGetContainer(this, container)) {
                    StreamContainerPool.getInstance().release(container[0]);
                }
            }
        }
    }

    /**
     * Default chunk size, in bytes, for save and writeTo.
     */
    public static final int READ_WRITE_BYTES_COUNT = 8192;
}
