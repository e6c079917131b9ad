/*
 * Wraps another TextWriter so that each call made through the wrapper holds the wrapper's own
 * monitor, letting calls from several threads reach the target one at a time. Every write and
 * writeLine overload of TextWriter, as well as the encoding and newline accessors, is forwarded
 * unchanged. When created with ignore_dispose true, close leaves the target open.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO;

import com.belvovio.comparison.internal.common.net.runtime.internal.ms.System.SerializableAttribute;
import com.belvovio.comparison.internal.common.net.runtime.internal.ms.System.Text.Encoding;

@SerializableAttribute
final class SynchronizedWriter extends TextWriter
{
	/**
	 * When true, close returns without touching target. dispose() is not overridden here, so it
	 * never reaches target either.
	 */
	private boolean neverClose;
	private TextWriter target;

	public SynchronizedWriter(TextWriter writer, boolean ignore_dispose)
	{
		target = writer;
		neverClose = ignore_dispose;
	}

	@Override
	public void close()
	{
		// Checked before taking the lock, because no call is made on target in this case.
		if (neverClose)
		{
			return;
		}

		// Because the lock is this, outside code that synchronizes on the wrapper can group
		// several calls into one uninterrupted sequence.
		synchronized (this)
		{
			target.close();
		}
	}

	@Override
	public void flush()
	{
		synchronized (this)
		{
			target.flush();
		}
	}

	@Override
	public void write(char value)
	{
		synchronized (this)
		{
			target.write(value);
		}
	}

	@Override
	public void write(char[] value)
	{
		synchronized (this)
		{
			target.write(value);
		}
	}

	@Override
	public void write(Object value)
	{
		synchronized (this)
		{
			target.write(value);
		}
	}

	@Override
	public void write(String value)
	{
		synchronized (this)
		{
			target.write(value);
		}
	}

	@Override
	public void write(String format, Object value)
	{
		synchronized (this)
		{
			target.write(format, value);
		}
	}

	@Override
	public void write(char[] buffer, int index, int count)
	{
		synchronized (this)
		{
			target.write(buffer, index, count);
		}
	}

	@Override
	public void write(String format, Object arg0, Object arg1)
	{
		synchronized (this)
		{
			target.write(format, arg0, arg1);
		}
	}

	@Override
	public void write(String format, Object arg0, Object arg1, Object arg2)
	{
		synchronized (this)
		{
			target.write(format, arg0, arg1, arg2);
		}
	}

	@Override
	public void writeLine()
	{
		synchronized (this)
		{
			target.writeLine();
		}
	}

	@Override
	public void writeLine(Object value)
	{
		synchronized (this)
		{
			target.writeLine(value);
		}
	}

	@Override
	public void writeLine(String value)
	{
		synchronized (this)
		{
			target.writeLine(value);
		}
	}

	@Override
	public void writeLine(String format, Object value)
	{
		synchronized (this)
		{
			target.writeLine(format, value);
		}
	}

	@Override
	public void writeLine(String format, Object arg0, Object arg1)
	{
		synchronized (this)
		{
			target.writeLine(format, arg0, arg1);
		}
	}

	@Override
	public Encoding getEncoding()
	{
		synchronized (this)
		{
			return target.getEncoding();
		}
	}

	@Override
	public String getNewLine()
	{
		synchronized (this)
		{
			return target.getNewLine();
		}
	}

	/**
	 * The newline lives in target, not in this wrapper's own CoreNewLine, so forwarded writeLine
	 * calls use the value set here.
	 */
	@Override
	public void setNewLine(String value)
	{
		synchronized (this)
		{
			target.setNewLine(value);
		}
	}
}
