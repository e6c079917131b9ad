/*
 * Encoder buffer that yields nothing: fallback always throws EncoderFallbackException with the
 * char and its index.
 */
package com.belvovio.comparison.internal.c.a.b.a.text;

public final class ExceptionEncoderFallbackBuffer extends EncoderFallbackBuffer
{
	public int getRemaining()
	{
		return 0;
	}

	public boolean fallback(char charUnknown, int index)
	{
		throw new EncoderFallbackException(null, charUnknown, index);
	}

	public char getNextChar()
	{
		return 0;
	}

}
