package com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO;

import com.belvovio.comparison.internal.common.net.runtime.internal.ms.System.GC;
import com.belvovio.comparison.internal.common.net.runtime.internal.ms.System.IDisposable;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Runtime.InteropServices.InAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Runtime.InteropServices.OutAttribute;
import com.belvovio.comparison.internal.common.net.runtime.internal.ms.System.SerializableAttribute;
import com.belvovio.comparison.internal.common.net.runtime.internal.ms.System.StringExtensions;
import com.belvovio.comparison.internal.common.net.runtime.internal.ms.System.Text.msStringBuilder;

/**
 * Represents a reader that can read a sequential series of characters.
 */
@SerializableAttribute
public abstract class TextReader implements IDisposable
{
	/**
	 * Provides a TextReader with no characters available.
	 */
	public static TextReader Null = new NullTextReader();

	/**
	 * Initializes a new instance of the TextReader class.
	 */
	protected TextReader()
	{
	}

	/**
	 * Closes the TextReader and releases any system resources associated with the reader.
	 */
	public void close()
	{
		// close and dispose both go through dispose(true), the single override point for
		// subclasses.
		dispose(true);
	}

	/**
	 * Releases all resources used by the TextReader object.
	 */
	@Override
	public void dispose()
	{
		dispose(true);
	}

	/**
	 * Releases the unmanaged resources used by the TextReader class and optionally releases the managed resources.
	 *
	 * @param disposing The parameter value is typically "true" to release both managed and unmanaged resources;
	 * "false" to release only unmanaged resources.
	 */
	protected void dispose(boolean disposing)
	{
		if (disposing)
		{
			// The base class holds nothing else to release. Subclasses clear their own state and
			// then call this.
			GC.suppressFinalize(this);
		}
	}

	/**
	 * Reads the next character without changing the state of the reader or the character source. Returns the next available
	 * character without actually reading it from the input stream.
	 *
	 * @return An integer representing the next character to be read, or -1 if no more characters are available.
	 */
	public int peek()
	{
		// Return a value denoting that no more characters are available.
		return -1;
	}

	/**
	 * Reads the next character from the input stream and advances the character position by one character.
	 *
	 * @return The next character from the input stream, or -1 if no more characters are available.
	 */
	public int read()
	{
		// Return a value denoting that no more characters are available.
		return -1;
	}

	/**
	 * Reads a specified maximum of characters from the current reader into a buffer, beginning at the specified index.
	 *
	 * @param buffer When this method returns, contains the specified character array with the values between index and
	 * (index + count - 1) replaced by the characters read from the current source.
	 * @param index The position in buffer at which to begin writing.
	 * @param count The maximum number of characters to read from the source.
	 * @return The number of characters that have been read, or 0 if at the end of the stream and no data was read. The number
	 * will be less than or equal to the <em>count</em> parameter, depending on whether the requested number of characters are
	 * available.
	 */
	public int read(@InAttribute @OutAttribute char[] buffer, int index, int count)
	{
		// Stops early when the input runs out.
		int i;
		// Reads one char at a time through read() and stops early at end of input, returning the
		// count so far. There are no argument checks: an index outside buffer fails on the array
		// store.
		for (i = 0; i < count; i++)
		{
			int ch;

			if ((ch = read()) == -1)
			{
				return i;
			}

			buffer[index + i] = (char) ch;
		}

		return i;
	}

	/**
	 * Reads a line of characters from the current reader and returns the data as a string. <b>ReadLine</b> returns the data
	 * from the current read position to the next carriage return ("\r") or line feed ("\n") character, or the
	 * combination "\r\n". The line terminator is never included in the returned string. If no characters are available
	 * for reading, <b>ReadLine</b> returns null.
	 *
	 * @return The next line from the reader, or null if all characters have been read.
	 */
	public String readLine()
	{
		msStringBuilder sb = new msStringBuilder();

		int ch;
		// LF ends the line. CR ends it too, and a directly following LF is consumed with it. After
		// a lone CR, the next char is left unread.
		while ((ch = read()) != -1 && ch != '\n')
		{
			if (ch != '\r')
			{
				sb.append((char) ch);
				continue;
			}

			if (peek() == '\n')
			{
				read();
			}

			break;
		}

		// Null only when input was already exhausted. Example: "ab\r\ncd" yields "ab", then "cd",
		// then null, while "\n" yields "".
		if (ch == -1 && sb.getLength() == 0)
		{
			return null;
		}

		return sb.toString();
	}

	/**
	 * Reads all characters from the current position to the end of the reader and returns them as a single string.
	 *
	 * @return A string containing all characters from the current position to the end of the reader.
	 */
	public String readToEnd()
	{
		msStringBuilder sb = new msStringBuilder();

		int ch;
		// Relies on read(). With the base read always returning -1, this returns "".
		while ((ch = read()) != -1)
		{
			sb.append((char) ch);
		}

		return sb.toString();
	}

	/**
	 * Implements a reader without a backing store.
	 */
	static final class NullTextReader extends TextReader
	{
		/**
		 * Returns null.
		 *
		 * @return null
		 */
		@Override
		public String readLine()
		{
			// peek and read are inherited and return -1.
			return null;
		}

		/**
		 * Returns the empty string.
		 *
		 * @return the empty string
		 */
		@Override
		public String readToEnd()
		{
			return StringExtensions.Empty;
		}
	}
}
