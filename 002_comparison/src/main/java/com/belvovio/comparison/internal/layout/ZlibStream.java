/*
 * Wraps a ZlibCore in the FileSpec stream interface. Reads, writes and flushes go to the core, and
 * canRead and canWrite ask the core's base stream. Construction always passes mode 1 and level 6
 * to the core. Seeking, getting the length, setting the length and setting the position all throw
 * NotSupportedException, while getPosition reports one of the core codec's byte counters. After
 * close or dispose, read, write, flush, canRead and canWrite throw ObjectDisposedException.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.vendor.bundled.pd.platform.core.types.Disposable;
import com.belvovio.comparison.internal.vendor.bundled.pd.platform.core.types.Gc;
import com.belvovio.comparison.internal.vendor.bundled.pd.platform.core.types.NotSupportedException;
import com.belvovio.comparison.internal.vendor.bundled.pd.platform.core.types.ObjectDisposedException;
import com.belvovio.comparison.internal.vendor.bundled.pd.platform.io.FileSpec;

public final class ZlibStream extends FileSpec implements Disposable {
	private ZlibCore inner;
	private boolean disposed;

	// The mode argument is not used; the stream is always created with mode 1.
	public ZlibStream(FileSpec stream, int mode) {
		this(stream, 1, 6, false);
	}

	private ZlibStream(FileSpec stream, int mode, int compressionLevel, boolean leaveOpen) {
		inner = new ZlibCore(stream, mode, 6, 1950, false);
	}

	@Override
	public final void close() {
		// close and dispose() do the same work, so either one releases the core.
		dispose(true);
		Gc.suppressFinalize(this);
	}

	@Override
	protected final void dispose(boolean disposing) {
		try {
			// The disposed flag turns a second close or dispose into a no-op, so the core is
			// closed at most once; with disposing false, the stream is only marked disposed.
			if (!disposed) {
				if (disposing && inner != null) {
					inner.close();
				}
				disposed = true;
			}
		} finally {
		}
	}

	@Override
	public final boolean canRead() {
		if (disposed) {
			throw new ObjectDisposedException("ZlibStream");
		}
		return inner.baseStream.canRead();
	}

	@Override
	public final boolean canSeek() {
		return false;
	}

	@Override
	public final boolean canWrite() {
		if (disposed) {
			throw new ObjectDisposedException("ZlibStream");
		}
		return inner.baseStream.canWrite();
	}

	@Override
	public final void flush() {
		if (disposed) {
			throw new ObjectDisposedException("ZlibStream");
		}
		inner.flush();
	}

	@Override
	public final long getLength() {
		throw new NotSupportedException();
	}

	@Override
	public final long getPosition() {
		// The counter follows the core's mode: bytes taken in for mode 0, bytes put out for mode
		// 1, and 0 for any other mode.
		if (inner.mode == 0) {
			return inner.codec.totalBytesIn;
		}
		if (inner.mode == 1) {
			return inner.codec.totalBytesOut;
		}
		return 0;
	}

	@Override
	public final void setPosition(long value) {
		throw new NotSupportedException();
	}

	@Override
	public final int read(byte[] buffer, int offset, int count) {
		if (disposed) {
			throw new ObjectDisposedException("ZlibStream");
		}
		return inner.read(buffer, offset, count);
	}

	@Override
	public final long seek(long offset, int origin) {
		throw new NotSupportedException();
	}

	@Override
	public final void setLength(long value) {
		throw new NotSupportedException();
	}

	@Override
	public final void write(byte[] buffer, int offset, int count) {
		if (disposed) {
			throw new ObjectDisposedException("ZlibStream");
		}
		inner.write(buffer, offset, count);
	}

	@Override
	public final void dispose() {
		dispose(true);
		Gc.suppressFinalize(this);
	}
}
