/*
 * Adapts a java.io.OutputStream to the write-only Stream type. Only write and flush reach the
 * wrapped stream, and an IOException from either is rethrown as an unchecked StreamIOException.
 * Reading, seeking and changing the position or length throw NotSupportedException. Length and
 * position always report 0.
 */
package com.belvovio.comparison.internal.html.io;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.StreamIOException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.NotSupportedException;
import com.belvovio.comparison.internal.c.a.pd.internal.parameters.ArrayParameter;
import com.belvovio.comparison.internal.c.a.pd.internal.parameters.OutParameter;

import java.io.IOException;
import java.io.OutputStream;

public class OutputStreamAdapter extends Stream {
	private final OutputStream outputStream;

	public OutputStreamAdapter(OutputStream outputStream) {
		this.outputStream = outputStream;
	}

	@Override
	public boolean canRead() {
		return false;
	}

	@Override
	public boolean canSeek() {
		return false;
	}

	@Override
	public boolean canWrite() {
		return true;
	}

	/**
	 * Always 0, because written bytes are not counted anywhere.
	 */
	@Override
	public long getLength() {
		return 0;
	}

	@Override
	public long getPosition() {
		return 0;
	}

	@Override
	public void setPosition(long value) {
		throw new NotSupportedException();
	}

	@Override
	public void flush() {
		try {
			outputStream.flush();
		} catch (IOException intern) {
			// Keeps the original message and the IOException as the cause, so callers can still
			// inspect the underlying failure.
			throw new StreamIOException(intern.getMessage(), intern);
		}
	}

	@Override
	public int read(@OutParameter @ArrayParameter byte[] buffer, int offset, int count) {
		throw new NotSupportedException();
	}

	@Override
	public long seek(long offset, int origin) {
		throw new NotSupportedException();
	}

	@Override
	public void setLength(long value) {
		throw new NotSupportedException();
	}

	@Override
	public void write(byte[] buffer, int offset, int count) {
		try {
			// Passes buffer, offset and count through unchanged, leaving bounds checking to the
			// wrapped stream.
			outputStream.write(buffer, offset, count);
		} catch (IOException intern) {
			throw new StreamIOException(intern.getMessage(), intern);
		}
	}
}
