/*
 * A chainable wrapper over a CharBuffer. The append methods forward to the buffer and return this
 * so calls can be strung together. equals, hashCode and toString all defer to the buffer.
 */
package com.belvovio.comparison.internal.layout5;

public final class TextBuilder
{
	private com.belvovio.comparison.internal.core.formats.layout5.runtime.text.builders.impl.CharBuffer buffer = new com.belvovio.comparison.internal.core.formats.layout5.runtime.text.builders.impl.CharBuffer();

	public TextBuilder appendChar(char value)
	{
		buffer.appendChar(value);
		return this;
	}

	public boolean equals(Object obj)
	{
		// instanceof also rejects null, so equals(null) is false.
		if (!(obj instanceof TextBuilder))
		{
			return false;
		}
		// Compares buffer contents, not buffer identity.
		return buffer.contentEquals(((TextBuilder)obj).buffer);
	}

	public int hashCode()
	{
		return buffer.hashCode();
	}

	public TextBuilder appendRange(int start, int count)
	{
		buffer.appendRange(start, count);
		return this;
	}

	public String toString()
	{
		return buffer.toString();
	}
}
