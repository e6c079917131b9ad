/*
 * Buffers written text as chars, encodes it with the chosen Encoding and writes the bytes to an
 * underlying Stream. Public writes copy chars into charBuffer. When it fills, or on flush,
 * flushChars encodes the whole block into byteBuffer and flushBytes writes it out, putting the
 * encoding's preamble ahead of the first bytes only. With autoFlush on, every public write ends in
 * flush, which also flushes the stream. Closing flushes what is pending and then closes the
 * stream; after close, writes throw ObjectDisposedException.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO;

import com.belvovio.comparison.internal.common.net.runtime.internal.ms.System.ArgumentException;
import com.belvovio.comparison.internal.common.net.runtime.internal.ms.System.ArgumentNullException;
import com.belvovio.comparison.internal.common.net.runtime.internal.ms.System.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.common.net.runtime.internal.ms.System.Array;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Buffer;
import com.belvovio.comparison.internal.common.net.runtime.internal.ms.System.ObjectDisposedException;
import com.belvovio.comparison.internal.common.net.runtime.internal.ms.System.SerializableAttribute;
import com.belvovio.comparison.internal.common.net.runtime.internal.ms.System.Text.Encoding;

@SerializableAttribute
public class StreamWriter extends TextWriter
{
	/**
	 * Writes to Stream.Null; initialize raises the requested capacity of 1 to 256.
	 */
	public static StreamWriter Null = new StreamWriter(Stream.Null, Encoding.getUTF8Unmarked(), 1 /*
	 * capacity
	 * is
	 * not
	 * zero
	 */);

	// This is what we use to write to.
	private Stream stream;

	// Encoding stuff
	private Encoding textEncoding;

	// Output buffer.
	private byte[] byteBuffer;

	// Input buffer.
	private char[] charBuffer;

	// Position in buffer.
	private int byteCount;
	/**
	 * charCount is the number of chars in charBuffer that are not yet encoded; byteCount is the
	 * number of encoded bytes in byteBuffer that are not yet written to stream.
	 */
	private int charCount;

	/**
	 * When true, each public write call ends with flush, so nothing stays buffered between calls.
	 */
	private boolean autoFlush;

	/**
	 * Set by dispose(true) and checked by flush and by each public write overload of this class.
	 */
	private boolean disposed;
	/**
	 * Once true, flushBytes no longer writes the encoding preamble; initialize also sets it when
	 * the stream is seekable and already past position 0.
	 */
	private boolean preambleWritten;

	public StreamWriter(Stream stream)
	{
		this(stream, Encoding.getUTF8Unmarked(), 1024);
	}

	public StreamWriter(Stream stream, Encoding encoding)
	{
		this(stream, encoding, 1024);
	}

	/**
	 * Must run after stream is assigned, because it asks the stream whether it can seek and where
	 * it is. Example: a bufferSize of 100 becomes 256 chars, and byteBuffer is sized by
	 * getMaxByteCount(256), so a full charBuffer fits after encoding.
	 */
	void initialize(Encoding encoding, int bufferSize)
	{
		textEncoding = encoding;
		byteCount = 0;
		charCount = 0;

		bufferSize = Math.max(bufferSize, 256);

		// Char block of size bufferSize, byte block of corresponding size
		// based on worst case.
		charBuffer = new char[bufferSize];
		byteBuffer = new byte[encoding.getMaxByteCount(bufferSize)];

		if (this.stream.canSeek() && this.stream.getPosition() > 0)
			preambleWritten = true;
	}

	public StreamWriter(Stream stream, Encoding encoding, int bufferSize)
	{
		if (null == stream)
			throw new ArgumentNullException("stream");
		if (null == encoding)
			throw new ArgumentNullException("encoding");
		if (bufferSize <= 0)
			throw new ArgumentOutOfRangeException("bufferSize");
		if (!stream.canWrite())
			throw new ArgumentException("Can not write to stream");

		this.stream = stream;

		initialize(encoding, bufferSize);
	}

	public StreamWriter(String path)
	{
		this(path, false, Encoding.getUTF8Unmarked(), 4096);
	}

	public StreamWriter(String path, boolean append, Encoding encoding,
			int bufferSize)
	{
		if (path == null)
			throw new ArgumentNullException("path");

		if (null == encoding)
			throw new ArgumentNullException("encoding");
		if (bufferSize <= 0)
			throw new ArgumentOutOfRangeException("bufferSize");

		// numeric file mode, access and share values
		int mode;
		if (append)
			mode = 6;
		else
			mode = 2;

		this.stream = new FileStream(path, mode, 2, 1);
		// Appending moves to the end of the file; otherwise existing content is cut to length 0 so
		// no old bytes remain after the new text. This must happen before initialize, because its
		// preamble decision reads the position set here.
		if (append)
		{
			this.stream.setPosition(this.stream.getLength());
		}
		else
		{
			this.stream.setLength(0);
		}

		initialize(encoding, bufferSize);
	}

	/**
	 * Turning autoFlush on immediately flushes anything already buffered.
	 */
	public void setAutoFlush(boolean value)
	{
		autoFlush = value;
		if (autoFlush)
			flush();
	}

	public Stream getBaseStream()
	{
		return stream;
	}

	@Override
	public Encoding getEncoding()
	{
		return textEncoding;
	}

	@Override
	protected void dispose(boolean disposing)
	{
		// Holds the first failure so that the stream is still closed when flush throws. A flush
		// error takes precedence over a close error, and it is rethrown only after the fields are
		// cleared.
		RuntimeException exception0 = null;
		if (!disposed)
		{
			if (disposing)
			{
				if (stream != null)
				{
					try
					{
						flush();
					}
					catch (RuntimeException e)
					{
						exception0 = e;
					}
					disposed = true;
					try
					{
						stream.close();
					}
					catch (RuntimeException e)
					{
						if (exception0 == null)
						{
							exception0 = e;
						}
					}
				}
			}
		}

		stream = null;
		byteBuffer = null;
		textEncoding = null;
		charBuffer = null;

		if (exception0 != null)
			throw exception0;
	}

	@Override
	public void flush()
	{
		checkNotDisposed();

		flushChars();
		// byteCount is non-zero here only when flushChars has just encoded pending chars, because
		// flushChars writes out any older bytes first; with nothing buffered, the stream itself is
		// not flushed.
		if (byteCount > 0)
		{
			flushBytes();
			stream.flush();
		}
	}

	private void flushBytes()
	{
		// An empty writer never emits a preamble, because the preamble is only written together
		// with actual bytes.
		if (!preambleWritten && byteCount > 0)
		{
			byte[] pre = textEncoding.getPreamble();
			if (pre.length > 0)
				stream.write(pre, 0, pre.length);
			preambleWritten = true;
		}
		stream.write(byteBuffer, 0, byteCount);
		byteCount = 0;
	}

	private void flushChars()
	{
		// Writes out earlier bytes first so the encoder fills byteBuffer from position 0 and
		// cannot run past its end.
		if (byteCount > 0)
			flushBytes();
		if (charCount > 0)
		{
			int bytes = textEncoding.getBytes(charBuffer, 0, charCount, byteBuffer,
					byteCount);
			byteCount += bytes;
			charCount = 0;
		}
	}

	@Override
	public void write(char[] buffer, int index, int count)
	{
		if (buffer == null)
			throw new ArgumentNullException("buffer");
		if (index < 0)
			throw new ArgumentOutOfRangeException("index", "< 0");
		if (count < 0)
			throw new ArgumentOutOfRangeException("count", "< 0");
		// Written as a subtraction so that index + count cannot overflow; for example, length 10,
		// index 8, count 3 fails because 8 > 7.
		if (index > buffer.length - count)
			throw new ArgumentException("index + count > buffer.Length");
		checkNotDisposed();

		writeChars(buffer, index, count);

		if (autoFlush)
			flush();
	}

	/**
	 * Copies in slices that fit the free space of charBuffer and encodes the buffer whenever it
	 * fills. Example: with 256 slots, charCount 250 and count 10, the first pass copies 6 chars;
	 * the second finds no room, flushes and copies the remaining 4.
	 */
	private void writeChars(char[] buffer, int index, int count)
	{
		while (count > 0)
		{
			int maxc = charBuffer.length - charCount;
			if (maxc == 0)
			{
				flushChars();
				// After flushChars, charCount is 0 so maxc should not be
				// 0
				maxc = charBuffer.length;
			}
			if (maxc > count)
				maxc = count;
			// offsets and lengths are in bytes, two per char
			Buffer.blockCopy(Array.boxing(buffer), index * 2, Array.boxing(charBuffer), charCount * 2, maxc * 2);
			count -= maxc;
			index += maxc;
			charCount += maxc;
		}
	}

	/**
	 * Uses the same slicing as writeChars but copies chars from the string one by one.
	 */
	private void writeString(String value)
	{
		int count = value.length();
		int index = 0;
		while (count > 0)
		{
			int maxc = charBuffer.length - charCount;
			if (maxc == 0)
			{
				flushChars();
				maxc = charBuffer.length;
			}
			if (maxc > count)
				maxc = count;
			for (int i = 0; i < maxc; i++)
			{
				charBuffer[i + charCount] = value.charAt(i + index);
			}
			count -= maxc;
			index += maxc;
			charCount += maxc;
		}
	}

	@Override
	public void write(char value)
	{
		checkNotDisposed();

		// Makes room before storing, so charBuffer is only encoded once it has no free slot left.
		if (charCount >= charBuffer.length)
			flushChars();
		charBuffer[charCount++] = value;

		if (autoFlush)
			flush();
	}

	@Override
	public void write(char[] buffer)
	{
		checkNotDisposed();
		// A null array writes nothing, but autoFlush still triggers a flush.
		if (buffer != null)
			writeChars(buffer, 0, buffer.length);
		if (autoFlush)
			flush();
	}

	@Override
	public void write(String value)
	{
		checkNotDisposed();
		if (value != null)
			writeString(value);

		if (autoFlush)
			flush();
	}

	@Override
	public void close()
	{
		dispose(true);
	}

	private void checkNotDisposed()
	{
		if (disposed)
			throw new ObjectDisposedException("StreamWriter");
	}
}
