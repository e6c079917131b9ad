/*
 * Wraps a Stream so that a chosen start offset acts as position zero: position, length, seek from
 * the beginning and seekBegin add or subtract startPosition, while reads and writes go straight to
 * the inner stream. At construction, a stream that is not an ISyncRootProvider is replaced by a
 * StreamUtils wrapper, and each public accessor first calls verifyNotDisposed. saveInternal copies
 * bytes to another stream in bounded chunks after the beforeSave hook. On release, an owned inner
 * stream is disposed, and otherwise a wrapper is handed back to StreamUtils.
 */
package com.belvovio.comparison.internal.c.a.i;

import com.belvovio.comparison.internal.shaded.graphics.imaging.coreexceptions.FrameworkException;
import com.belvovio.comparison.internal.shaded.graphics.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.comparison.internal.shaded.graphics.imaging.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.shaded.graphics.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.shaded.graphics.imaging.internal.streams.SharedStream;
import com.belvovio.comparison.internal.shaded.graphics.imaging.internal.streams.StreamUtils;
import com.belvovio.comparison.internal.shaded.graphics.imaging.internal.sync.ISyncRootProvider;
import com.belvovio.comparison.internal.shaded.graphics.imaging.internal.utils.StringFormatter;
import com.belvovio.comparison.internal.shaded.graphics.imaging.internal.utils.IntFormatter;
import com.belvovio.comparison.internal.shaded.graphics.imaging.internal.utils.MathHelper;
import com.belvovio.comparison.internal.shaded.graphics.imaging.internal.actions.StreamAction;
import com.belvovio.comparison.internal.shaded.graphics.imaging.internal.actions.StreamActionRunner;
import com.belvovio.comparison.internal.shaded.graphics.imaging.internal.helpers.ImageUtils;
import com.belvovio.comparison.internal.shaded.graphics.imaging.internal.outputstreams.StreamOutputStream;
import com.belvovio.comparison.internal.shaded.graphics.imaging.system.io.MemoryStream;
import com.belvovio.comparison.internal.shaded.graphics.imaging.system.io.Stream;

import java.io.OutputStream;

public class StreamContainer extends DisposableObject implements ISyncRootProvider {
    /**
     * Inner-stream offset that maps to relative position 0; it stays fixed for the container's
     * life.
     */
    protected final long startPosition;
    private final Stream innerStream;
    /**
     * When true, disposeStream disposes the inner stream; when false, only a wrapper created here
     * is released.
     */
    private boolean disposeStreamOnClose;
    private final Object syncRoot;
    /**
     * Set by the constructors when the inner stream is a wrapper rather than the caller's stream;
     * only disposeStream reads it.
     */
    private boolean isWrapped = false;

    public StreamContainer(Stream stream) {
        this(stream, false);
    }

    public StreamContainer(Stream stream, boolean disposeStreamOnClose) {
        this(stream, disposeStreamOnClose, false);
    }

    /**
     * Takes the stream's current position as startPosition, so a stream left at byte 100 yields a
     * container whose position 0 is that byte.
     */
    StreamContainer(Stream stream, boolean disposeStreamOnClose, boolean bufferize) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }

        this.disposeStreamOnClose = disposeStreamOnClose;
        this.startPosition = stream.getPosition();
        // Streams that do not provide their own sync root get wrapped.
        this.innerStream = stream instanceof ISyncRootProvider ? stream : StreamUtils.getInstance().wrap(stream, bufferize, disposeStreamOnClose);
        this.isWrapped = this.innerStream != stream;
        this.syncRoot = SharedStream.resolveSyncRoot(this.innerStream, stream);
    }

    StreamContainer(Stream stream, long startPosition, boolean disposeStreamOnClose) {
        this(stream, startPosition, disposeStreamOnClose, false);
    }

    StreamContainer(Stream stream, long startPosition, boolean disposeStreamOnClose, boolean bufferize) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }

        // Negative starts are rejected, and a non-zero start must lie before the end: with length
        // 10, 9 passes and 10 throws; 0 passes even on an empty stream.
        if (startPosition < 0 || startPosition != 0 && startPosition >= stream.getLength()) {
            throw new ArgumentOutOfRangeException("startPosition");
        }

        this.disposeStreamOnClose = disposeStreamOnClose;
        this.startPosition = startPosition;
        // Streams that do not provide their own sync root get wrapped.
        this.innerStream = stream instanceof ISyncRootProvider ? stream : StreamUtils.getInstance().wrap(stream, bufferize, disposeStreamOnClose);
        this.isWrapped = this.innerStream != stream;
        this.syncRoot = SharedStream.resolveSyncRoot(this.innerStream, stream);
    }

    @Override
    public Object getSyncRoot() {
        verifyNotDisposed();
        // Resolved again on each call against the current base stream, with the root chosen at
        // construction as the second argument.
        return SharedStream.resolveSyncRoot(this.getBaseStream(), syncRoot);
    }

    public long getPosition() {
        verifyNotDisposed();
        // Inner position 150 with startPosition 100 reports 50.
        return innerStream.getPosition() - startPosition;
    }

    public void setPosition(long value) {
        verifyNotDisposed();
        // There is no bounds check: setPosition(5) with start 100 moves the inner stream to 105,
        // and a negative value can land before the start.
        this.innerStream.setPosition(value + startPosition);
    }

    public Stream getBaseStream() {
        verifyNotDisposed();
        return innerStream;
    }

    public boolean isStreamDisposedOnClose() {
        verifyNotDisposed();
        return disposeStreamOnClose;
    }

    public long getLength() {
        verifyNotDisposed();
        // Inner length 300 with startPosition 100 gives 200; bytes before the start are not
        // counted.
        return this.innerStream.getLength() - startPosition;
    }

    public void setLength(long value) {
        verifyNotDisposed();
        this.innerStream.setLength(value + startPosition);
    }

    public boolean canRead() {
        verifyNotDisposed();
        return this.innerStream.canRead();
    }


    public boolean canSeek() {
        verifyNotDisposed();
        return this.innerStream.canSeek();
    }


    public boolean canWrite() {
        verifyNotDisposed();
        return this.innerStream.canWrite();
    }

    public void flush() {
        verifyNotDisposed();
        this.innerStream.flush();
    }

    public void write(byte[] bytes) {
        verifyNotDisposed();
        if (bytes == null) {
            throw new ArgumentNullException("bytes");
        }
        this.innerStream.write(bytes, 0, bytes.length);
    }

    public void writeByte(byte value) {
        verifyNotDisposed();
        this.innerStream.writeByte(value);
    }

    public int read(byte[] b) {
        verifyNotDisposed();
        if (b == null) {
            throw new ArgumentNullException("bytes");
        }

        // Returns the inner stream's count unchanged, which may be less than b.length.
        return this.innerStream.read(b, 0, b.length);
    }

    public byte[] toBytes() {
        verifyNotDisposed();
        // On an empty container this throws, because position 0 is not below length 0.
        return this.toBytes(0, this.getLength());
    }

    public byte[] toBytes(long position, long bytesCount) {
        verifyNotDisposed();
        // Valid starts run from 0 to length minus 1; anything else goes to the else branch.
        if (position < this.getLength() && position >= 0) {
            if (bytesCount > this.getLength()) {
                throw new ArgumentOutOfRangeException("bytesCount", "The stream does not contain so many bytes.");
            }

            // With length 100, position 90 and count 20, the sum 110 exceeds 100, so the call
            // fails before any read.
            if (bytesCount + position > this.getLength() && bytesCount > 0) {
                throw new ArgumentException("Reading so many bytes will cause passing the stream end.");
            }

            // A non-seekable stream is accepted only if it already sits at the requested relative
            // position.
            if (this.innerStream.canSeek()) {
                this.setPosition(position);
            } else if (this.getPosition() != position) {
                throw new FrameworkException("Cannot seek to the desired position. The stream does not support seeking.");
            }

            byte[] bytes = new byte[(int) bytesCount];
            int index = 0;
            byte[] buffer = new byte[4096];

            // Copies in chunks of at most 4096 bytes, for example 10000 bytes as 4096, 4096 and
            // 1808; any short read throws instead of retrying.
            while (bytesCount > 0) {
                int bytesRead = (int) MathHelper.min(buffer.length, bytesCount);
                if (this.innerStream.read(buffer, 0, bytesRead) != bytesRead) {
                    throw new FrameworkException(StringFormatter.concat(new String[]{"Copy operation cannot complete. Cannot read ", IntFormatter.format(bytesRead), " bytes."}));
                }

                System.arraycopy(buffer, 0, bytes, index, bytesRead);
                index += bytesRead;
                bytesCount -= bytesRead;
            }

            return bytes;
        } else {
            throw new ArgumentOutOfRangeException("position", "The starting position is out of stream bounds.");
        }
    }

    /**
     * Offset and count pass through unchecked, so validation is left to the inner stream.
     */
    public int read(byte[] buffer, int offset, int count) {
        verifyNotDisposed();
        int ret;
        ret = this.innerStream.read(buffer, offset, count);
        return ret;
    }

    public int readByte() {
        verifyNotDisposed();
        return this.innerStream.readByte();
    }

    public long seek(long offset, int origin) {
        verifyNotDisposed();
        // Only origin 0 is shifted by startPosition; origins 1 and 2 pass the offset unchanged,
        // and any other origin moves nothing. seek(10, 0) with start 100 places the inner stream
        // at 110 and returns 10.
        switch (origin) {
            case 0:
                this.innerStream.seek(offset + startPosition, 0);
                break;
            case 1:
                this.innerStream.seek(offset, 1);
                break;
            case 2:
                this.innerStream.seek(offset, 2);
                break;
            default:
                break;
        }
        return getPosition();
    }

    /**
     * Same effect as setPosition(0): the inner stream goes to startPosition.
     */
    public void seekBegin() {
        verifyNotDisposed();
        this.innerStream.seek(this.startPosition, 0);
    }


    public void write(byte[] buffer, int offset, int count) {
        verifyNotDisposed();
        this.innerStream.write(buffer, offset, count);
    }

    /**
     * Uses a default 4096-byte buffer; the count is the whole relative length, not what remains
     * after the current position.
     */
    void saveInternal(Stream stream) {
        this.saveInternal(stream, 4096, this.getLength());
    }

    void saveInternal(Stream stream, int bufferSize) {
        this.saveInternal(stream, bufferSize, this.getLength());
    }

    /**
     * Reads start wherever the inner stream currently is, because nothing here seeks first.
     * Copying stops once bytesCount is used up or a read returns 0 or less.
     */
    void saveInternal(Stream stream, int bufferSize, long bytesCount) {
        verifyNotDisposed();
        if (stream == null) {
            throw new ArgumentNullException("destinationStream");
        }

        if (stream == this.innerStream) {
            throw new FrameworkException("Saving to the same stream is not allowed.");
        }

        if (bufferSize <= 0) {
            throw new ArgumentOutOfRangeException("bufferSize", "The buffer must be positive.");
        }

        // The hook sees the destination before any byte is written to it.
        this.beforeSave(stream.toOutputStream());
        // The buffer is the smaller of bufferSize and bytesCount: 4096 and 1000 give a 1000-byte
        // buffer, while a count of 0 gives an empty buffer and the loop never runs.
        byte[] buffer = new byte[(int) MathHelper.min(bufferSize, bytesCount)];

        int bytesRead;
        // Each pass writes exactly the bytes just read and subtracts them, so a partial read still
        // advances the count correctly.
        for (; bytesCount > 0L && (bytesRead = this.innerStream.read(buffer, 0, (int) MathHelper.min(buffer.length, bytesCount))) > 0; bytesCount -= bytesRead) {
            stream.write(buffer, 0, bytesRead);
        }

    }

    /**
     * Reads the whole content through toBytes, which moves to relative 0 on seekable streams, into
     * a memory stream. It then writes the first bytesCount bytes to dest in 4096-byte chunks;
     * asking for more than the content holds ends in the short-read exception.
     */
    public void writeTo(StreamContainer dest, long bytesCount) {
        Stream src = new MemoryStream(this.toBytes());

        try {
            byte[] buffer = new byte[4096];

            while (bytesCount > 0) {
                int bytesRead = (int) MathHelper.min(buffer.length, bytesCount);
                if (src.read(buffer, 0, bytesRead) != bytesRead) {
                    throw new FrameworkException(StringFormatter.concat(new String[]{"Copy operation cannot complete. Cannot read ", IntFormatter.format(bytesRead), " bytes."}));
                }

                bytesCount -= bytesRead;
                dest.write(buffer, 0, bytesRead);
            }
        } finally {
            src.dispose();
        }
    }

    /**
     * Hook run after inner-stream disposal, even if dispose throws; it is reached only when
     * disposeStreamOnClose is set.
     */
    protected void afterStreamDisposed() {
    }

    /**
     * Hook run just before the inner stream is disposed, under the same condition.
     */
    protected void beforeStreamDisposed() {
    }

    /**
     * Receives the destination stream before saveInternal copies; it is empty here.
     */
    void beforeSaveInternal(Stream stream) {
    }

    protected void beforeSave(OutputStream outputStream) {
        // A StreamOutputStream exposes its Stream directly. Any other OutputStream is handed to
        // StreamActionRunner with an action whose invoke forwards the Stream it receives to
        // beforeSaveInternal.
        if (outputStream instanceof StreamOutputStream) {
            this.beforeSaveInternal(((StreamOutputStream) outputStream).getStream());
        } else {
            StreamActionRunner.run(new StreamAction(outputStream) {
                @Override
                public void invoke(Stream stream) {
                    StreamContainer.this.beforeSaveInternal(stream);
                }
            });
        }

    }

    @Override
    protected void releaseManagedResources() {
        // The base release still runs if disposing the stream throws.
        try {
            this.disposeStream();
        } finally {
            super.releaseManagedResources();
        }

    }

    /**
     * Either disposes the owned inner stream, skipping a SharedStream that reports itself shared,
     * or, for a stream that is not owned but was wrapped, releases the SharedStream that
     * SharedStream.tryGet yields for this container.
     */
    protected void disposeStream() {
        if (disposeStreamOnClose) {
            beforeStreamDisposed();
            try {
                // A shared stream is left open for its other users.
                SharedStream smartDisposableObject = ImageUtils.tryCast(innerStream, SharedStream.class);
                if (smartDisposableObject == null || !smartDisposableObject.isShared()) {
                    this.innerStream.dispose();
                }
            } finally {
                afterStreamDisposed();
            }
            return;
        }
        if (isWrapped) {
            // One-element array serving as an out parameter for tryGet.
            SharedStream[] obj = new SharedStream[1];
            boolean disposable = SharedStream.tryGet(this, obj);
            SharedStream wrappedStream = obj[0];
            if (disposable) {
                StreamUtils.getInstance().release(wrappedStream);
            }
        }
    }
}
