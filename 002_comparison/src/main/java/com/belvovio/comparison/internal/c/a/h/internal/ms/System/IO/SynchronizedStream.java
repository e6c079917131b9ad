package com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO;

/**
 * Forwards each member to target while holding lock, so calls from several threads run one at a
 * time. Only single calls are atomic: a seek followed by a read on one thread can still interleave
 * with another thread's calls.
 */
class SynchronizedStream extends Stream
{
	private Stream target;
	/**
	 * Every member synchronizes on this one object, so any other code holding it blocks all of
	 * them.
	 */
	private Object lock = new Object();

	SynchronizedStream(Stream target)
	{
		this.target = target;
	}

	/**
	 * Gets a value indicating whether the current stream supports reading.
	 *
	 * @return <b>true</b> if the stream supports reading; otherwise,
	 * <b>false</b>.
	 */
	@Override
	public boolean canRead()
	{
		synchronized (lock)
		{
			return target.canRead();
		}
	}

	/**
	 * Gets a value indicating whether the current stream supports seeking.
	 *
	 * @return <b>true</b> if the stream supports seeking; otherwise,
	 * <b>false</b>.
	 */
	@Override
	public boolean canSeek()
	{
		synchronized (lock)
		{
			return target.canSeek();
		}
	}

	/**
	 * Gets a value indicating whether the current stream supports writing.
	 *
	 * @return <b>true</b> if the stream supports writing; otherwise,
	 * <b>false</b>.
	 */
	@Override
	public boolean canWrite()
	{
		synchronized (lock)
		{
			return target.canWrite();
		}
	}

	/**
	 * Gets the length in bytes of the stream.
	 *
	 * @return A long integer containing the length in bytes of the stream.
	 */
	@Override
	public long getLength()
	{
		synchronized (lock)
		{
			return target.getLength();
		}
	}

	/**
	 * Gets or sets the position within the current stream.
	 *
	 * @return The current position within the stream.
	 */
	@Override
	public long getPosition()
	{
		synchronized (lock)
		{
			return target.getPosition();
		}
	}

	/**
	 * Gets or sets the position within the current stream.
	 *
	 * @param value The current position within the stream.
	 */
	@Override
	public void setPosition(long value)
	{
		synchronized (lock)
		{
			target.setPosition(value);
		}
	}

	/**
	 * Clears all buffers for this stream and causes any buffered data to be written to the underlying device.
	 */
	@Override
	public void flush()
	{
		synchronized (lock)
		{
			target.flush();
		}
	}

	/**
	 * <p>
	 * Reads a sequence of bytes from the current stream and advances the
	 * position within the stream by the number of bytes read.
	 * </p>
	 * <p>
	 * <em>Read</em> attempts to read bytes in the range given by <em>offset</em>
	 * and <em>count</em> from the current stream into the destination array,
	 * <b>Bytes</b>.
	 * </p>
	 *
	 * @param buffer An array of bytes. This method copies count bytes from the current
	 * stream to the bytes start.
	 * @param offset The offset in the buffer array to begin reading.
	 * @param count The number of bytes requested.
	 * @return The total number of bytes read into the buffer. This might be
	 * less than the number of bytes requested if that number of bytes are not
	 * currently available, or zero if the end of the stream is reached before
	 * any bytes are read.
	 */
	@Override
	public int read(byte[] buffer, int offset, int count)
	{
		synchronized (lock)
		{
			// This may return fewer than count bytes, and the lock covers only this one call.
			return target.read(buffer, offset, count);
		}
	}

	/**
	 * Reads a byte from the current stream and advances the current position
	 * within the stream by one byte.
	 *
	 * @return The byte to read.
	 */
	@Override
	public int readByte()
	{
		synchronized (lock)
		{
			return target.readByte();
		}
	}

	/**
	 * Sets the position within the current stream to the specified value.
	 *
	 * @param offset The new position within the stream. This is relative to the
	 * origin parameter, and can be positive or negative.
	 * @param origin A value of type <b>seekOrigin</b> indicating the reference
	 * point used to obtain the new position.
	 * @return The new position within the current stream.
	 */
	@Override
	public long seek(long offset, int origin)
	{
		synchronized (lock)
		{
			// Returns the position produced by this seek under the same lock. Unlike setPosition
			// followed by getPosition, no other call can move the position in between.
			return target.seek(offset, origin);
		}
	}

	/**
	 * Sets the length of the current stream to the specified value.
	 *
	 * @param value The value at which to set the length.
	 */
	@Override
	public void setLength(long value)
	{
		synchronized (lock)
		{
			target.setLength(value);
		}
	}

	/**
	 * Writes a sequence of bytes to the current stream and advances the
	 * current position within this stream by the number of bytes written.
	 *
	 * @param buffer The buffer to read the data in.
	 * @param offset The location in the buffer to begin reading the data.
	 * @param count The number of bytes to read.
	 */
	@Override
	public void write(byte[] buffer, int offset, int count)
	{
		synchronized (lock)
		{
			target.write(buffer, offset, count);
		}
	}

	/**
	 * Writes a byte to the current stream at the current position.
	 *
	 * @param value The byte to write.
	 */
	@Override
	public void writeByte(byte value)
	{
		synchronized (lock)
		{
			target.writeByte(value);
		}
	}
}
