package com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO;

import com.belvovio.comparison.internal.common.net.runtime.internal.ms.System.ArgumentException;
import com.belvovio.comparison.internal.common.net.runtime.internal.ms.System.ArgumentNullException;
import com.belvovio.comparison.internal.common.net.runtime.internal.ms.System.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.common.net.runtime.internal.ms.System.ObjectDisposedException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Runtime.InteropServices.InAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Runtime.InteropServices.OutAttribute;
import com.belvovio.comparison.internal.common.net.runtime.internal.ms.System.SerializableAttribute;
import com.belvovio.comparison.internal.common.net.runtime.internal.ms.System.StringExtensions;

/**
 * Implements a {@link TextReader} that reads from a string.
 */
@SerializableAttribute
public class StringReader extends TextReader
{
	/**
	 * The source text for reading.
	 */
	private String text;

	/**
	 * The current position inside the text.
	 */
	private int position;

	/**
	 * The total length of the text.
	 */
	private int length;

	/**
	 * Initializes a new instance of the StringReader class with a String field.
	 * 
	 * @param s The source to read from.
	 */
	public StringReader(String s)
	{
		if (s == null)
		{
			throw new ArgumentNullException("s");
		}

		this.text = s;
		this.position = 0;
		// The length is cached once. Every bound below compares position against it.
		this.length = s.length();
	}

	/**
	 * Closes the StringReader so that its String field is released.
	 */
	@Override
	public void close()
	{
		dispose(true);
	}

	/**
	 * Closes the reader (StringReader) and releases any system resources associated with the reader.
	 * 
	 * @param disposing true to release both managed and unmanaged resources;false to release only
	 * unmanaged resources.
	 */
	@Override
	protected void dispose(boolean disposing)
	{
		// A null text is the closed marker that every read method checks.
		text = null;
		super.dispose(disposing);
	}

	/**
	 * Reads the next character from the input String field without actually reading it from the String field.
	 * 
	 * @return A value of type Integer that represents the next character to be read, or -1 if no more characters are available.
	 */
	@Override
	public int peek()
	{
		if (this.text == null)
		{
			throwClosed();
		}

		if (this.position >= this.length)
		{
			return -1;
		}

		return this.text.charAt(this.position);
	}

	/**
	 * Reads the next character from the String field and advances the character position by one character.
	 * 
	 * @return The next character from the underlying String field, or -1 if no more characters are available.
	 */
	@Override
	public int read()
	{
		if (this.text == null)
		{
			throwClosed();
		}

		if (this.position >= this.length)
		{
			return -1;
		}

		return this.text.charAt(this.position++);
	}

	/**
	 * Reads a maximum of count characters from the current String field and writes the data to buffer, beginning at index.
	 * 
	 * @param buffer When this method returns, contains the specified character array with the values between index and (index +
	 * count - 1) replaced by the characters read from the current source.
	 * @param index The position in buffer at which to begin writing.
	 * @param count The maximum number of characters to read. If the end of the String field is reached before count of
	 * characters is read into buffer, the current method returns.
	 * @return The number of characters that have been read, or 0 if at the end of the input String field and no data was read.
	 * The number will be less than or equal to the count parameter, depending on whether the data in the input String field is
	 * available or not.
	 */
	@Override
	public int read(@InAttribute @OutAttribute char[] buffer, int index, int count)
	{
		if (this.text == null)
		{
			throwClosed();
		}

		if (buffer == null)
		{
			throw new ArgumentNullException("buffer");
		}

		if (buffer.length - index < count)
		{
			throw new ArgumentException();
		}

		if (index < 0 || count < 0)
		{
			throw new ArgumentOutOfRangeException();
		}

		int nbcopied;
		// Written as position > length - count to avoid int overflow. Example: length 10, position
		// 7, count 5 copies 3. At the end it copies 0 and returns 0.
		if (this.position > this.length - count)
		{
			nbcopied = this.length - this.position;
		}
		else
		{
			nbcopied = count;
		}

		StringExtensions.copyTo(this.text, position, buffer, index, nbcopied);

		this.position += nbcopied;

		return nbcopied;
	}

	static char[] newLineChars;

	/**
	 * Reads a line of characters from the current String field and returns the data as a String.
	 * 
	 * @return The next line from the input String field, or null if all characters have been read.
	 */
	@Override
	public String readLine()
	{
		if (this.text == null)
		{
			throwClosed();
		}

		// Null is returned only when nothing is left. An empty line such as the one ended by a
		// leading "\n" returns "".
		if (this.position >= this.text.length())
		{
			return null;
		}

		// Created on first use and shared by all instances.
		if (StringReader.newLineChars == null)
		{
			StringReader.newLineChars = new char[] { '\n', '\r' };
		}

		int idx = StringExtensions.indexOfAny(this.text, newLineChars, this.position);
		// When no terminator remains, the rest of the text is the last line.
		if (idx == -1)
		{
			return readToEnd();
		}
		else
		{
			// A CR followed by LF counts as one terminator, while a lone CR or LF counts as one
			// char. Example: "a\r\nb" finds idx 1, returns "a", and moves position to 3.
			boolean containsCR = (this.text.charAt(idx) == '\r') && (idx + 1 < this.text.length()) && (this.text.charAt(idx + 1) == '\n');
			String res = StringExtensions.substring(this.text, this.position, idx - this.position);
			this.position = idx + (containsCR ? 2 : 1);
			return res;
		}
	}

	/**
	 * Reads all characters from the current position to the end of the String field and returns them as one string.
	 * 
	 * @return A string that contains all characters from the current position to the end of the String field.
	 */
	@Override
	public String readToEnd()
	{
		if (this.text == null)
		{
			throwClosed();
		}

		String res = StringExtensions.substring(this.text, this.position, this.length - this.position);
		this.position = this.length;
		return res;
	}

	/**
	 * Always throws, so the caller's code after the call is not reached on a closed reader.
	 */
	static void throwClosed()
	{
		throw new ObjectDisposedException("StringReader", "Cannot read from a closed StringReader");
	}
}
