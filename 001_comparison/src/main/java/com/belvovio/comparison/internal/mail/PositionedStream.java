/*
 * Several views can read one reference-counted source: duplicate retains it and close releases it
 * once, then clears the reference. Each read goes through readAt at the view's own position, so
 * copies never move each other's cursor, while write, flush and setLength always throw
 * FormatException2.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.enumsupport.io.RandomAccessSource;
import com.belvovio.comparison.internal.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.exceptions.ArgumentOutOfRangeException2;
import com.belvovio.comparison.internal.exceptions.FormatException2;

// Read-only view over a shared source, keeping its own position.
final class PositionedStream extends StreamCopier implements Duplicable {
	private long position;
	private StreamSource2 source;

	/**
	 * Retains the shared source before storing it so its count covers this new view; the position
	 * is copied, so the duplicate starts where the original currently is.
	 */
	private PositionedStream(PositionedStream other) {
		other.source.retain();
		this.source = other.source;
		this.position = other.position;
	}

	/**
	 * Wraps the raw source in StreamSourceImpl and starts at the source's current position rather
	 * than at zero.
	 */
	public PositionedStream(RandomAccessSource source, boolean isElement) {
		this.source = new StreamSourceImpl(source, isElement);
		position = source.getPosition();
	}

	@Override
	public final RandomAccessSource duplicate() {
		return new PositionedStream(this);
	}

	@Override
	public void close() {
		// The null check makes a second close harmless, because each view releases the source only
		// once.
		if (source != null) {
			source.release();
			source = null;
		}
		super.close();
	}

	@Override
	public void flush() {
		throw new FormatException2();
	}

	@Override
	public int read(byte[] buffer, int offset, int count) {
		// readAt reads at an explicit offset, so the shared source's own cursor is not relied on;
		// position advances by the count actually read, e.g. at 10 reading 4 bytes leaves 14.
		int read = source.readAt(position, buffer, offset, count);
		position = position + read;
		return read;
	}

	@Override
	public long seek(long offset, int origin) {
		// Origin 0 is absolute, 1 is relative to the current position and 2 to the length; for
		// example at position 100, seek(-30, 1) gives 70, and with length 50, seek(-10, 2) gives
		// 40.
		switch (origin) {
			case 0:
				break;
			case 1:
				offset = offset + position;
				break;
			case 2:
				offset = offset + getLength();
				break;
			default:
				throw new ArgumentException2(StringDecoder.decode(new byte[]{}));
		}
		// Only negative targets are rejected; a target beyond the length is accepted and stored.
		if (0 > offset)
			throw new ArgumentOutOfRangeException2(StringDecoder.decode(new byte[]{}));

		this.position = offset;
		return position;
	}

	@Override
	public void setLength(long value) {
		throw new FormatException2();
	}

	@Override
	public void write(byte[] buffer, int offset, int count) {
		throw new FormatException2();
	}

	@Override
	public boolean canRead() {
		// canRead and canSeek both turn false after close, because close clears source.
		return source != null;
	}

	@Override
	public boolean canSeek() {
		return source != null;
	}

	@Override
	public boolean canWrite() {
		return false;
	}

	@Override
	public long getLength() {
		return source.length();
	}

	@Override
	public long getPosition() {
		return position;
	}

	@Override
	public void setPosition(long value) {
		if (value < 0)
			throw new ArgumentOutOfRangeException2(StringDecoder.decode(new byte[]{}));
		this.position = value;
	}
}
