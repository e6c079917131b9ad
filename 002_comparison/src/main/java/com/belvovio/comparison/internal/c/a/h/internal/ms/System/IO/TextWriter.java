/*
 * Base class for character writers in which each write and writeLine overload funnels down to
 * write(char). write(Object) and the format overloads build a string, write(String) turns it into
 * a char array, write(char[]) passes the whole range to write(char[], int, int), and that method
 * emits the chars one at a time. writeLine writes its value and then CoreNewLine. A subclass must
 * at least override write(char) for any output to appear. The static helpers wrap a writer in
 * SynchronizedWriter.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO;

import com.belvovio.comparison.internal.common.net.runtime.internal.ms.System.ArgumentNullException;
import com.belvovio.comparison.internal.common.net.runtime.internal.ms.System.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.common.net.runtime.internal.ms.System.Environment;
import com.belvovio.comparison.internal.common.net.runtime.internal.ms.System.GC;
import com.belvovio.comparison.internal.common.net.runtime.internal.ms.System.IDisposable;
import com.belvovio.comparison.internal.common.net.runtime.internal.ms.System.IFormatProvider;
import com.belvovio.comparison.internal.common.net.runtime.internal.ms.System.SerializableAttribute;
import com.belvovio.comparison.internal.common.net.runtime.internal.ms.System.StringExtensions;
import com.belvovio.comparison.internal.common.net.runtime.internal.ms.System.Text.Encoding;

@SerializableAttribute
public abstract class TextWriter implements IDisposable
{
	/**
	 * Shared writer that discards all output.
	 */
	public static TextWriter Null = new NullTextWriter();

	public abstract Encoding getEncoding();

	/**
	 * Chars emitted by writeLine; set from Environment.NewLine in the constructor and replaced by
	 * setNewLine.
	 */
	protected char[] CoreNewLine;

	/**
	 * Package-level so that subclasses in this package, such as StringWriter, can set it; nothing
	 * in this class reads it.
	 */
	IFormatProvider formatProvider;

	protected TextWriter()
	{
		CoreNewLine = StringExtensions.toCharArray(Environment.NewLine);
	}

	public String getNewLine()
	{
		return StringExtensions.newString(CoreNewLine);
	}

	/**
	 * A null value restores the Environment.NewLine default instead of failing.
	 */
	public void setNewLine(String value)
	{
		if (value == null)
		{
			value = Environment.NewLine;
		}
		CoreNewLine = StringExtensions.toCharArray(value);
	}

	/**
	 * closes the stream
	 */
	public void close()
	{
		dispose(true);
	}

	/**
	 * Dispose the given stream
	 *
	 * @param disposing
	 */
	protected void dispose(boolean disposing)
	{
		if (disposing)
		{
			GC.suppressFinalize(this);
		}
	}

	@Override
	public void dispose()
	{
		dispose(true);
		GC.suppressFinalize(this);
	}

	/**
	 * flushes the stream
	 */
	public void flush()
	{
	}

	public static TextWriter _synchronized(TextWriter writer)
	{
		return synchronizedOf(writer, false);
	}

	/**
	 * An existing SynchronizedWriter is returned as is, even if its neverClose differs from the
	 * one requested.
	 */
	static TextWriter synchronizedOf(TextWriter writer, boolean neverClose)
	{
		if (writer == null)
		{
			throw new ArgumentNullException("writer is null");
		}

		if (writer instanceof SynchronizedWriter)
		{
			return writer;
		}

		return new SynchronizedWriter(writer, neverClose);
	}

	/**
	 * The default drops the char, so every overload that ends here writes nothing unless a
	 * subclass overrides this method.
	 */
	public void write(char value)
	{
	}

	public void write(char[] buffer)
	{
		if (buffer == null)
		{
			return;
		}

		write(buffer, 0, buffer.length);
	}

	public void write(Object value)
	{
		if (value != null)
		{
			write(value.toString());
		}
	}

	public void write(String value)
	{
		if (value != null)
		{
			write(StringExtensions.toCharArray(value));
		}
	}

	public void write(String format, Object arg0)
	{
		write(StringExtensions.format(format, arg0));
	}

	public void write(char[] buffer, int index, int count)
	{
		if (buffer == null)
		{
			throw new ArgumentNullException("buffer");
		}

		// index may equal buffer.length when count is 0, which gives an empty write. The count
		// check is a subtraction so it cannot overflow; for example, length 5, index 3, count 3
		// fails because 3 > 2.
		if (index < 0 || index > buffer.length)
		{
			throw new ArgumentOutOfRangeException("index");
		}

		if (count < 0 || index > buffer.length - count)
		{
			throw new ArgumentOutOfRangeException("count");
		}

		while (count > 0)
		{
			this.write(buffer[index]);
			count--;
			index++;
		}
	}

	public void write(String format, Object arg0, Object arg1)
	{
		write(StringExtensions.format(format, arg0, arg1));
	}

	public void write(String format, Object arg0, Object arg1, Object arg2)
	{
		write(StringExtensions.format(format, arg0, arg1, arg2));
	}

	public void writeLine()
	{
		write(CoreNewLine);
	}

	/**
	 * A null value writes nothing, but the newline is still written.
	 */
	public void writeLine(Object value)
	{
		write(value);
		writeLine();
	}

	public void writeLine(String value)
	{
		write(value);
		writeLine();
	}

	public void writeLine(String format, Object arg0)
	{
		write(format, arg0);
		writeLine();
	}

	public void writeLine(String format, Object arg0, Object arg1)
	{
		write(format, arg0, arg1);
		writeLine();
	}

	/**
	 * implements a NOP TextWriter
	 */
	static final class NullTextWriter extends TextWriter
	{
		@Override
		public Encoding getEncoding()
		{
			return Encoding.getDefault();
		}

		/**
		 * Overriding write(String) and write(char[], int, int) as well as write(char) makes every
		 * other overload, writeLine included, end in a no-op; write(Object) and the format
		 * overloads still build their string first.
		 */
		@Override
		public void write(String s)
		{
			// noop
		}

		@Override
		public void write(char value)
		{
			// noop
		}

		@Override
		public void write(char []value,int a,int b)
		{
			// noop
		}
	}
}
