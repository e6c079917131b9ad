package com.belvovio.comparison.internal.imaging;

import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;
import com.belvovio.comparison.internal.core.shared.imaging.errors.ContextFactory;
import com.belvovio.comparison.internal.core.shared.imaging.system.adapters.RenderingSettings;
import com.belvovio.comparison.internal.core.shared.imaging.system.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.core.shared.imaging.system.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.core.shared.imaging.system.exceptions.ArgumentOutOfRangeException2;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.RefCountedStream;
import com.belvovio.comparison.internal.core.shared.imaging.system.imaging3.ValueWrapper;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.shared.imaging.system.markers.AccessorAnnotation;
import com.belvovio.comparison.internal.core.shared.imaging.system.streaming.ContentSource;
import com.belvovio.comparison.internal.core.shared.imaging.system.streaming.SaveScheduler;
import com.belvovio.comparison.internal.core.shared.imaging.system.types.TypeUtils;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Represents a class for working with streams.
 */
public class BinaryStream extends PropertyWriter implements AccessorAnnotation {
	/**
	 * Creates a new {@link BinaryStream} instance from the source stream.
	 *
	 * @param stream A source stream.
	 */
	public BinaryStream(InputStream stream) {
		this(InputSource2.fromInputStream(stream));
	}

	/**
	 * Creates a {@link BinaryStream} instance from given Stream.
	 * <b>Does not</b> dispose of the given stream when you release the instance.
	 *
	 * @param source A source stream.
	 */
	BinaryStream(InputSource2 source) {
		this(source, false);
	}

	/**
	 * Creates a {@link BinaryStream} instance from given Stream.
	 *
	 * @param source          A source stream.
	 * @param disposeOnClose  whether the source stream is disposed on close.
	 */
	public BinaryStream(InputSource2 source, boolean disposeOnClose) {
		this(source, disposeOnClose, false);
	}

	/**
	 * Creates a {@link BinaryStream} instance from given Stream.
	 *
	 * @param source          A source stream.
	 * @param disposeOnClose  whether the source stream is disposed on close.
	 * @param isReadonly      The value indicates whether source stream must be read-only.
	 */
	BinaryStream(InputSource2 source, boolean disposeOnClose, boolean isReadonly) {
		super();
		if (source == null) {
			throw new ArgumentNullException2("stream");
		}

		this.disposeOnClose = disposeOnClose;
		// Positions and lengths of this instance are measured from the source position at
		// construction time. If the source is at 40, position 0 here means byte 40 of the source.
		startOffset = source.getPosition();
		// Sources that already implement AccessorAnnotation are used as they are. All others get a
		// wrapper that carries the read-only and dispose flags.
		this.source = source instanceof AccessorAnnotation
				? source
				: ValueWrapper.getInstance().wrap(source, isReadonly, disposeOnClose);
		// This records whether a wrapper was created, so disposeStream knows to release it when
		// the source is not disposed.
		wrapped = (this.source != source);
		syncObject = RefCountedStream.resolveSyncRoot(this.source, source);
	}

	/**
	 * Creates a new {@link BinaryStream} instance from the source stream.
	 *
	 * @param source         A source stream.
	 * @param startOffset    An offset from a start of a stream.
	 * @param disposeOnClose whether the source stream is disposed on close.
	 * @return A Stream object.
	 */
	public static BinaryStream create(InputSource2 source, long startOffset, boolean disposeOnClose) {
		return new BinaryStream(source, startOffset, disposeOnClose);
	}

	/**
	 * Creates a new {@link BinaryStream} instance from the source stream.
	 *
	 * @param source         A source stream.
	 * @param startOffset    An offset from a start of a stream.
	 * @param disposeOnClose whether the source stream is disposed on close.
	 */
	BinaryStream(InputSource2 source, long startOffset, boolean disposeOnClose) {
		this(source, startOffset, disposeOnClose, false);
	}

	/**
	 * Creates a new {@link BinaryStream} instance from the source stream.
	 *
	 * @param source         A source stream.
	 * @param startOffset    An offset from a start of a stream.
	 * @param disposeOnClose whether the source stream is disposed on close.
	 * @param isReadonly     The value indicates whether source stream must be read-only.
	 */

	BinaryStream(InputSource2 source, long startOffset, boolean disposeOnClose, boolean isReadonly) {
		super();
		if (source == null) {
			throw new ArgumentNullException2("stream");
		}
		// A non-zero offset must lie inside the source. With length 100, offset 99 is accepted and
		// offset 100 is rejected. Offset 0 is accepted even for an empty source.
		if (startOffset < 0L || (startOffset != 0L && startOffset >= source.getLength())) {
			throw new ArgumentOutOfRangeException2("startPosition");
		}
		this.disposeOnClose = disposeOnClose;
		this.startOffset = startOffset;
		this.source = source instanceof AccessorAnnotation
				? source
				: ValueWrapper.getInstance().wrap(source, isReadonly, disposeOnClose);
		wrapped = (this.source != source);
		syncObject = RefCountedStream.resolveSyncRoot(this.source, source);
	}

	/**
	 * Gets the source of the stream.
	 *
	 * @param stream The stream which contains source.
	 * @return Source
	 */
	public static InputSource2 sourceOf(BinaryStream stream) {
		InputSource2 o = null;
		if (stream != null) {
			o = stream.source;
		}
		return o;
	}

	/**
	 * Gets the object to synchronize access to the stream.
	 */
	@Override
	public Object getSyncRoot() {
		verifyNotDisposed();
		return RefCountedStream.resolveSyncRoot(getSource(), syncObject);
	}

	private final Object syncObject;

	/**
	 * Gets or sets the position within the current stream.
	 */
	public long getPosition() {
		verifyNotDisposed();
		// Example: startOffset 10 and source position 25 give position 15. setPosition adds the
		// offset back.
		return source.getPosition() - startOffset;
	}

	/**
	 * Gets or sets the position within the current stream.
	 */
	public void setPosition(long value) {
		verifyNotDisposed();
		source.setPosition(value + startOffset);
	}

	/**
	 * Gets the internal stream without its contexts.
	 *
	 * @return A stream object.
	 */
	public InputStream getStream() {
		return InputSource2.toInputStream(getSource());
	}

	/**
	 * Gets the underlying stream of the current instance.
	 *
	 * @return A valid stream.
	 */
	public InputSource2 getSource() {
		verifyNotDisposed();
		return source;
	}

	/**
	 * Gets the underlying stream of the current instance.
	 */
	private final InputSource2 source;

	/**
	 * A method for transferring ownership of the underlying stream to a new {@link BinaryStream} instance. This
	 * method does not dispose the given instance.
	 *
	 * @param owner The owner of the underlying stream.
	 * @return A new {@link BinaryStream} which owns underlying stream, or {@code null} if {@code owner} is null.
	 */

	public static BinaryStream transferOwnership(BinaryStream owner) {
		if (owner == null) {
			return null;
		}
		boolean flag = owner.disposeOnClose;
		// The flag is cleared first so that disposing the old owner leaves the shared source open.
		// The new instance takes over the original flag.
		owner.disposeOnClose = false;
		// The new instance takes its start offset from the source's current position, not from the
		// owner's start offset.
		return new BinaryStream(owner.source, flag);
	}

	/**
	 * Gets a value indicating whether underlying stream is disposed on close.
	 */
	private boolean disposeOnClose;

	/**
	 * Gets a value indicating whether underlying stream is disposed on close.
	 */
	public boolean isStreamDisposedOnClose() {
		verifyNotDisposed();
		return disposeOnClose;
	}

	/**
	 * Gets an offset from a start of a stream.
	 */
	protected final long startOffset;

	/**
	 * Gets the length in bytes of the stream.
	 */
	public long getLength() {
		verifyNotDisposed();
		return source.getLength() - startOffset;
	}

	/**
	 * Gets the length in bytes of the stream.
	 */
	public void setLength(long value) {
		verifyNotDisposed();
		source.setLength(value + startOffset);
	}

	/**
	 * Gets a value indicating whether the current stream supports reading.
	 */
	public boolean canRead() {
		verifyNotDisposed();
		return source.canRead();
	}

	/**
	 * Gets a value indicating whether the current stream supports seeking.
	 */
	public boolean canSeek() {
		verifyNotDisposed();
		return source.canSeek();
	}

	public boolean canWrite() {
		verifyNotDisposed();
		return source.canWrite();
	}

	public void flush() {
		verifyNotDisposed();
		source.flush();
	}

	public void write(byte[] data) {
		verifyNotDisposed();
		if (data == null) {
			throw new ArgumentNullException2("bytes");
		}
		source.write(data, 0, data.length);
	}

	/**
	 * Writes a byte to the current stream.
	 */
	public void writeByte(byte b) {
		verifyNotDisposed();
		source.writeByte(b);
	}

	/**
	 * Reads a sequence of bytes from the current stream and advances the
	 * position within the stream by the number of bytes read.
	 *
	 * @param data An array. When this method returns, the contents of this
	 *             region are replaced by the bytes read from the current
	 *             source.
	 * @return The total number of bytes written into the buffer. This can be
	 * less than the number of bytes requested if that many bytes are not
	 * currently available, or zero (0) if the end of the stream has been
	 * reached.
	 */
	public int read(byte[] data) {
		verifyNotDisposed();
		if (data == null) {
			throw new ArgumentNullException2("bytes");
		}
		return source.read(data, 0, data.length);
	}

	/**
	 * Loads all stream data into byte array.
	 *
	 * @return All data stream.
	 */
	public byte[] toBytes() {
		verifyNotDisposed();
		// An empty stream throws here, because position 0 is not below length 0.
		return toBytes(0L, getLength());
	}

	/**
	 * Loads a given count of bytes from a given position into byte array.
	 *
	 * @param position   A position of a stream to start.
	 * @param count      A count of a bytes of a stream to load.
	 * @return The desired amount of data.
	 */
	public byte[] toBytes(long position, long count) {
		verifyNotDisposed();
		// check for arguments consistency
		if (position >= this.getLength() || position < 0L) {
			throw new ArgumentOutOfRangeException2("position", "The starting position is out of stream bounds.");
		}
		if (count > this.getLength()) {
			throw new ArgumentOutOfRangeException2("bytesCount", "The stream does not contain so many bytes.");
		}
		if (count + position > this.getLength() && count > 0L) {
			throw new ArgumentException2("Reading so many bytes will cause passing the stream end.");
		}

		// A stream that cannot seek must already be at the requested position. Otherwise reading
		// would start at the wrong byte.
		if (source.canSeek()) {
			this.setPosition(position);
		} else {
			if (this.getPosition() != position) {
				throw new ContextFactory("Cannot seek to the desired position. The stream does not support seeking.");
			}
		}

		// try to load bytes
		int resultIndex = 0;
		// The count is cast to int, so the result is limited to what a Java array can hold.
		byte[] result = new byte[(int) count];
		byte[] buffer = new byte[8192];
		while (count > 0L) {
			int nRead = (int) MathUtils.min(buffer.length, count);
			// A short read is treated as an error rather than retried. The data is read in chunks
			// of at most 8192 bytes.
			if (source.read(buffer, 0, nRead) != nRead) {
				throw new ContextFactory(StringUtils.concat(new String[]{"Copy operation cannot complete. Cannot read ", NumberParser.toString(nRead), " bytes."}));
			}
			System.arraycopy(buffer, 0, result, resultIndex, nRead);
			resultIndex += nRead;
			count -= nRead;
		}
		return result;
	}

	/**
	 * Reads a sequence of bytes from the current stream and advances the
	 * position within the stream by the number of bytes read.
	 *
	 * @param data   An array. When this method returns, the contents of this
	 *               region are replaced by the bytes read from the current
	 *               source.
	 * @param offset The zero-based byte offset in array at which to begin
	 *               storing the data read from the current stream.
	 * @param count  The maximum number of bytes to be read from the current
	 *               stream.
	 * @return The total number of bytes written into the buffer. This can be
	 * less than the number of bytes requested if that many bytes are not
	 * currently available, or zero (0) if the end of the stream has been
	 * reached.
	 */
	public int read(byte[] data, int offset, int count) {
		verifyNotDisposed();
		return source.read(data, offset, count);
	}

	/**
	 * Reads a byte from the stream and advances the position within the stream
	 * by one byte, or returns -1 if at the end of the stream.
	 *
	 * @return The unsigned byte cast to an Integer, or -1 if at the end of the stream.
	 */
	public int readByte() {
		verifyNotDisposed();
		return source.readByte();
	}

	/**
	 * Sets the position within the current stream.
	 *
	 * @param offset The new position within the stream. This is relative to the {@code origin} parameter, and can be positive or negative.
	 * @param origin The reference point: 0 for the beginning, 1 for the current position, 2 for the end.
	 * @return The new position within the current stream.
	 */
	public long seek(long offset, int origin) {
		verifyNotDisposed();
		switch (origin) {
			case 0:
				// Only origin 0 is shifted by startOffset. Current-relative and end-relative seeks
				// go to the source unchanged. Any other origin does nothing but still returns the
				// position.
				source.seek(offset + startOffset, 0);
				break;
			case 1:
				source.seek(offset, 1);
				break;
			case 2:
				source.seek(offset, 2);
				break;
		}
		return this.getPosition();
	}

	/**
	 * Set the start offset of the stream to 0
	 */
	public void seekBegin() {
		verifyNotDisposed();
		// Moves to this instance's logical zero, which is startOffset in the source, not
		// necessarily the source's byte 0.
		source.seek(startOffset, 0);
	}

	/**
	 * Writes a sequence of bytes to the current stream and advances the current position within this stream by the number of bytes written.
	 *
	 * @param data   The buffer to write data from.
	 * @param offset The zero-based byte offset in <c>data</c> at which to begin copying bytes to the current stream.
	 * @param count  The maximum number of bytes to write.
	 */
	public void write(byte[] data, int offset, int count) {
		verifyNotDisposed();
		source.write(data, offset, count);
	}

	/**
	 * Saves the stream to a given destination.
	 *
	 * @param destinationStream A destination stream.
	 */
	void saveTo(InputSource2 destinationStream) {
		saveTo(destinationStream, 8192, this.getLength());
	}

	/**
	 * Saves the stream to a given destination.
	 *
	 * @param destinationStream A destination stream.
	 * @param bufferSize        Size of the buffer.
	 */
	void saveTo(InputSource2 destinationStream, int bufferSize) {
		saveTo(destinationStream, bufferSize, this.getLength());
	}

	/**
	 * Saves the stream to a given destination.
	 *
	 * @param destination A destination stream.
	 * @param bufferSize  Size of the buffer.
	 * @param length      Number of bytes to save.
	 */
	protected void saveTo(InputSource2 destination, int bufferSize, long length) {
		verifyNotDisposed();
		// verify that input arguments are valid
		if (destination == null) {
			throw new ArgumentNullException2("destinationStream");
		}
		// Reading from and writing to the same source would mix the copy with its own output.
		if (destination == source) {
			throw new ContextFactory("Saving to the same stream is not allowed.");
		}
		if (bufferSize <= 0) {
			throw new ArgumentOutOfRangeException2("bufferSize", "The buffer must be positive.");
		}
		// update the properties of a stream
		beforeSave(destination.toOutputStream());
		// create the buffer and save counter
		byte[] buff = new byte[(int) MathUtils.min(bufferSize, length)];
		// Copying starts at the current source position, not at startOffset. A read of zero or
		// fewer bytes ends the copy early without an error.
		while (length > 0) {
			int count = source.read(buff, 0, (int) MathUtils.min(buff.length, length));
			if (count <= 0) {
				break;
			}
			destination.write(buff, 0, count);
			length -= count;
		}
	}

	/**
	 * Copies the specified length of bytes from the start of this instance to another stream.
	 *
	 * @param destinationStream A destination stream.
	 * @param length            Number of bytes to copy.
	 */
	public void copyTo(BinaryStream destinationStream, long length) {
		// copy necessary number of bytes
		InputSource2 clone = new MemoryStream(this.toBytes());
		try {
			byte[] buffer = new byte[8192];
			while (length > 0) {
				int nRead = (int) MathUtils.min(buffer.length, length);
				// If length exceeds the stream size, this throws after the earlier chunks have
				// already been written to the destination.
				if (clone.read(buffer, 0, nRead) != nRead) {
					throw new ContextFactory(StringUtils.concat(new String[]{"Copy operation cannot complete. Cannot read ", NumberParser.toString(nRead), " bytes."}));
				}
				length -= nRead;
				destinationStream.write(buffer, 0, nRead);
			}
		} finally {
			// The in-memory copy is released even when the copy throws.
			clone.dispose();
		}
	}

	/**
	 * Occurs after stream dispose.
	 */

	protected void afterStreamDisposed() {
	}

	/**
	 * Occurs before stream dispose.
	 */
	protected void beforeStreamDisposed() {
	}

	/**
	 * This method occurs before save will be started.
	 *
	 * @param destinationStream A destination stream.
	 */
	void prepareSave(InputSource2 destinationStream) {
	}

	/**
	 * Updates the properties of the current stream.
	 *
	 * @param outputStream The output stream to save to.
	 */
	protected void beforeSave(OutputStream outputStream) {
		// Rendering-settings streams are prepared at once with their own source. Everything else
		// waits for the scheduler to run the content source.
		if (outputStream instanceof RenderingSettings) {
			this.prepareSave(((RenderingSettings) outputStream).getSource());
		} else {
			// Other output streams are prepared through a registered content source.
			SaveScheduler.schedule(new ContentSource(outputStream) {
				@Override
				public void apply(InputSource2 stream) {
					BinaryStream.this.prepareSave(stream);
				}
			});
		}
	}

	/**
	 * Releases the managed resources used by this instance.
	 */

	@Override
	protected void releaseManagedResources() {
		// The finally block ensures the base class releases its resources even if disposing the
		// stream throws.
		try {
			disposeStream();
		} finally {
			super.releaseManagedResources();
		}
	}

	/**
	 * Disposes stream if specified.
	 */
	protected void disposeStream() {
		if (disposeOnClose) {
			beforeStreamDisposed();
			try {
				RefCountedStream rc = TypeUtils.safeCast(source, RefCountedStream.class);
				// A reference-counted source that is already disposed is not disposed again.
				// afterStreamDisposed still runs because of the finally block.
				if (rc != null && rc.isDisposed()) {
					return;
				}
				source.dispose();
			} finally {
				afterStreamDisposed();
			}
		} else {
			// Without ownership, only a wrapper created by this instance is released, and only
			// when an owner is found. The source itself stays open.
			if (wrapped) {
				RefCountedStream[] owner = new RefCountedStream[]{null};
				boolean found = RefCountedStream.findOwner(this, owner);
				RefCountedStream s = owner[0];
				if (found) {
					ValueWrapper.getInstance().release(s);
				}
			}
		}
	}

	private final boolean wrapped;
}
