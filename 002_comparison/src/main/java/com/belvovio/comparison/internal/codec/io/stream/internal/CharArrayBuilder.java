/*
 * Accumulates chars in an array obtained through IntEncoder.allocate with a CharArrayPool, growing
 * it on demand; toString returns the first count chars. Appends need an array, and only the
 * pool-taking constructor supplies one. release drops the array, so isReleased then returns true.
 */
package com.belvovio.comparison.internal.codec.io.stream.internal;

final class CharArrayBuilder
{
	private char[] chars;
	private int count;

	public CharArrayBuilder()
	{
	}

	@SuppressWarnings("unused")
	public final int getCount()
	{
		return count;
	}

	@SuppressWarnings("unused")
	public final void reset(int count)
	{
		this.count = 0;
	}

	@SuppressWarnings("unused")
	public final boolean isReleased()
	{
		return (chars == null);
	}

	public CharArrayBuilder(CharArrayPool pool, int capacity)
	{
		this(IntEncoder.allocate(pool, 1024));
	}
	private CharArrayBuilder(char[] buffer)
	{
		chars = buffer;
		count = 0;
	}

	public final void append(CharArrayPool pool, char c)
	{
		if (count == chars.length)
		{
			grow(pool, 1);
		}

		chars[count++] = c;
	}

	public final void append(CharArrayPool pool, char[] source, int start, int cchSource)
	{
		// This grows whenever the new chars would reach or pass the end of the array, so even an
		// append that fits exactly still grows.
		if (count + cchSource >= chars.length)
		{
			grow(pool, cchSource);
		}
		BinaryWriter.copyChars(source, start, chars, count, cchSource);
		count += cchSource;
	}

	public final void release(CharArrayPool pool)
	{
		if (chars != null)
		{
			chars = null;
		}
		count = 0;
	}
	private void grow(CharArrayPool pool, int length)
	{
		// Addition binds before the shift, so the new size is twice (count plus length): count
		// 1024 and length 1 give 2050.
		int newLength = count + length << 1;
		char[] newchars = IntEncoder.allocate(pool, newLength);
		if (chars != null)
		{
			System.arraycopy(chars, 0, newchars, 0, this.count);
		}
		this.chars = newchars;
	}

	@Override
	public final String toString()
	{
		return buildString(0, count);
	}

	private String buildString(int start, int cchToCopy)
	{
		return new String(chars, 0, cchToCopy);
	}

	@SuppressWarnings("unused")
	public final char[] getBuffer()
	{
		return chars;
	}
}
