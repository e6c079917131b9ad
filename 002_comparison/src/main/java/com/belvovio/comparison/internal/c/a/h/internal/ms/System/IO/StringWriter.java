/*
 * Collects written text in a msStringBuilder, which the caller may supply and can read back
 * through getStringBuilder or toString. Each write appends straight to the builder, so there is no
 * buffering or flushing, and getEncoding only reports Unicode. Closing sets closed, after which
 * writes throw ObjectDisposedException while the builder stays readable.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO;

import com.belvovio.comparison.internal.common.net.runtime.internal.ms.System.ArgumentException;
import com.belvovio.comparison.internal.common.net.runtime.internal.ms.System.ArgumentNullException;
import com.belvovio.comparison.internal.common.net.runtime.internal.ms.System.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.common.net.runtime.internal.ms.System.IFormatProvider;
import com.belvovio.comparison.internal.common.net.runtime.internal.ms.System.ObjectDisposedException;
import com.belvovio.comparison.internal.common.net.runtime.internal.ms.System.SerializableAttribute;
import com.belvovio.comparison.internal.common.net.runtime.internal.ms.System.Text.Encoding;
import com.belvovio.comparison.internal.common.net.runtime.internal.ms.System.Text.msStringBuilder;

@SerializableAttribute
public class StringWriter extends TextWriter
{

	private msStringBuilder builder;
	private boolean closed;

	public StringWriter()
	{
		this(new msStringBuilder());
	}

	public StringWriter(msStringBuilder sb)
	{
		this(sb, null);
	}

	/**
	 * A null provider is accepted and stored in the inherited formatProvider field; the
	 * one-argument constructor always passes null.
	 */
	public StringWriter(msStringBuilder sb, IFormatProvider provider)
	{
		if (sb == null)
			throw new ArgumentNullException("sb");
		builder = sb;
		formatProvider = provider;
	}

	@Override
	public Encoding getEncoding()
	{
		return Encoding.getUnicode();
	}

	@Override
	public void close()
	{
		dispose(true);
		closed = true;
	}

	/**
	 * closed is set whether this is reached through close or called directly, so dispose alone
	 * also blocks later writes.
	 */
	@Override
	protected void dispose(boolean disposing)
	{
		super.dispose(disposing);
		closed = true;
	}

	public msStringBuilder getStringBuilder()
	{
		return builder;
	}

	@Override
	public String toString()
	{
		return builder.toString();
	}

	@Override
	public void write(char value)
	{
		if (closed)
			throw new ObjectDisposedException("StringReader",
					"Cannot write to a closed StringWriter");
		builder.append(value);
	}

	@Override
	public void write(String value)
	{
		if (closed)
			throw new ObjectDisposedException("StringReader",
					"Cannot write to a closed StringWriter");
		builder.append(value);
	}

	@Override
	public void write(char[] buffer, int index, int count)
	{
		if (closed)
			throw new ObjectDisposedException("StringReader",
					"Cannot write to a closed StringWriter");

		if (buffer == null)
			throw new ArgumentNullException("buffer");
		if (index < 0)
			throw new ArgumentOutOfRangeException("index", "< 0");
		if (count < 0)
			throw new ArgumentOutOfRangeException("count", "< 0");
		// Written as a subtraction so that index + count cannot overflow; for example, length 5,
		// index 4, count 2 fails because 4 > 3.
		if (index > buffer.length - count)
			throw new ArgumentException("index + count > buffer.Length");
		builder.append(buffer, index, count);
	}
}
