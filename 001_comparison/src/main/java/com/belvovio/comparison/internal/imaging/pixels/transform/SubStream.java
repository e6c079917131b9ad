/*
 * Presents a Stream2 as though it began at the position the stream had when it was wrapped.
 * Positions, lengths and origin-0 seeks are shifted by that start offset, while reads and writes
 * go straight to the underlying stream at its current position. The underlying stream's position
 * is shared, so moving it elsewhere also moves this view. When ownsStream is true, disposing the
 * view disposes the underlying stream between two overridable hooks; otherwise the underlying
 * stream stays open.
 */
package com.belvovio.comparison.internal.imaging.pixels.transform;

import com.belvovio.comparison.internal.io.Stream2;
import com.belvovio.comparison.internal.runtime.ArgumentException2;
import com.belvovio.comparison.internal.runtime.ArgumentNullException2;
import com.belvovio.comparison.internal.runtime.ArgumentOutOfRangeException2;
import com.belvovio.comparison.internal.runtime.ArrayUtil;
import com.belvovio.comparison.internal.runtime.Int32Utils;
import com.belvovio.comparison.internal.runtime.MathUtils;
import com.belvovio.comparison.internal.runtime.StringUtil;

public class SubStream extends BitmapBase {
	private final Stream2 baseStream;
	private final boolean ownsStream;
	/**
	 * Captured once in the constructor; later changes to the underlying stream never update it.
	 */
	private final long startOffset;

	public SubStream(Stream2 stream) {
		this(stream, false);
	}

	public SubStream(Stream2 stream, boolean ownsStream) {
		if (stream == null) {
			throw new ArgumentNullException2("stream");
		}
		this.baseStream = stream;
		this.ownsStream = ownsStream;
		this.startOffset = this.baseStream.getPosition();
	}

	public long getPosition() {
		// Each public instance method starts with this disposal check from the base class; the
		// static unwrap does not.
		verifyNotDisposed();
		// With a start offset of 100 and the underlying stream at 130, this returns 30.
		return this.baseStream.getPosition() - this.startOffset;
	}

	public void setPosition(long value) {
		verifyNotDisposed();
		// With a start offset of 100, setPosition(20) moves the underlying stream to 120.
		this.baseStream.setPosition(value + this.startOffset);
	}

	public Stream2 getBaseStream() {
		verifyNotDisposed();
		return this.baseStream;
	}

	public long getLength() {
		verifyNotDisposed();
		// An underlying stream of 1000 bytes wrapped at offset 100 reports a length of 900.
		return this.baseStream.getLength() - this.startOffset;
	}

	public void setLength(long value) {
		verifyNotDisposed();
		this.baseStream.setLength(value + this.startOffset);
	}

	/**
	 * Returns null for a null argument instead of throwing.
	 */
	public static Stream2 unwrap(SubStream subStream) {
		Stream2 stream = null;
		if (subStream != null) {
			stream = subStream.baseStream;
		}
		return stream;
	}

	public void write(byte[] bytes) {
		verifyNotDisposed();
		if (bytes == null) {
			throw new ArgumentNullException2("bytes");
		}
		this.baseStream.write(bytes, 0, bytes.length);
	}

	public void writeByte(byte value) {
		verifyNotDisposed();
		this.baseStream.writeByte(value);
	}

	public int read(byte[] bytes) {
		verifyNotDisposed();
		if (bytes == null) {
			throw new ArgumentNullException2("bytes");
		}
		return this.baseStream.read(bytes, 0, bytes.length);
	}

	public byte[] toBytes() {
		verifyNotDisposed();
		// A view of length 0 fails the position check below even for position 0, so this throws
		// for an empty view.
		return toBytes(0L, getLength());
	}

	public byte[] toBytes(long position, long bytesCount) {
		verifyNotDisposed();
		// Valid starts run from 0 to length minus 1, and the next two checks keep the requested
		// range inside the view.
		if (position >= getLength() || position < 0L)
			throw new ArgumentOutOfRangeException2("position",
					"The starting position is out of stream bounds.");
		if (bytesCount > getLength())
			throw new ArgumentOutOfRangeException2("bytesCount",
					"The stream does not contain so many bytes.");
		if ((bytesCount + position > getLength()) && (bytesCount > 0L)) {
			throw new ArgumentException2("Reading so many bytes will cause passing the stream end.");
		}

		// If the stream cannot seek, the read can go ahead only when the stream already sits at
		// the requested position.
		if (this.baseStream.canSeek())
			setPosition(position);
		else if (getPosition() != position) {
			throw new IllegalStateException(
					"Cannot seek to the desired position. The stream does not support seeking.");
		}

		byte[] result = new byte[(int) bytesCount];
		long i = 0L;
		byte[] buffer = new byte[4096];
		// Reads in chunks of at most 4096 bytes, so 10000 bytes take reads of 4096, 4096 and 1808.
		while (bytesCount > 0L) {
			int toRead = (int) MathUtils.min(buffer.length, bytesCount);
			// Any short read aborts with IllegalStateException, even if it is not the end of the
			// stream.
			if (this.baseStream.read(buffer, 0, toRead) != toRead) {
				throw new IllegalStateException(
						StringUtil.concat("Copy operation cannot complete. Cannot read ", Int32Utils.toString(toRead),
								" bytes."));
			}
			ArrayUtil.copy(ArrayUtil.wrap(buffer), 0L, ArrayUtil.wrap(result), i, toRead);
			i += toRead;
			bytesCount -= toRead;
		}
		return result;
	}

	public int read(byte[] buffer, int offset, int count) {
		verifyNotDisposed();
		return this.baseStream.read(buffer, offset, count);
	}

	public int readByte() {
		verifyNotDisposed();
		return this.baseStream.readByte();
	}

	public long seek(long offset, int origin) {
		verifyNotDisposed();
		// Only origin 0 is shifted by the start offset. Other origins pass through unchanged, so
		// they count from the underlying stream's current position or end, yet the returned value
		// is still relative to the start offset.
		if (origin == 0)
			this.baseStream.seek(offset + this.startOffset, origin);
		else {
			this.baseStream.seek(offset, origin);
		}
		return getPosition();
	}

	public void seekBegin() {
		verifyNotDisposed();
		// Seeking to the raw start offset from origin 0 returns the view to its own position 0.
		this.baseStream.seek(this.startOffset, 0);
	}

	public void write(byte[] buffer, int offset, int count) {
		verifyNotDisposed();
		this.baseStream.write(buffer, offset, count);
	}

	/**
	 * Empty hook for subclasses; it runs after an owned underlying stream is disposed, even when
	 * that disposal throws.
	 */
	protected void afterStreamDisposed() {
	}

	/**
	 * Empty hook for subclasses; it runs just before an owned underlying stream is disposed.
	 */
	protected void beforeStreamDisposed() {
	}

	@Override
	protected void releaseManagedResources() {
		// The finally block lets the base class release its resources even if disposing the stream
		// throws.
		try {
			disposeStream();
		} finally {
			super.releaseManagedResources();
		}
	}

	private void disposeStream() {
		// A stream this view does not own is left open.
		if (this.ownsStream) {
			beforeStreamDisposed();
			try {
				this.baseStream.dispose();
			} finally {
				afterStreamDisposed();
			}
		}
	}
}
