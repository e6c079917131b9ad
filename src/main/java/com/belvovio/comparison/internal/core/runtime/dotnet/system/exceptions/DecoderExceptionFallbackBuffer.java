package com.belvovio.comparison.internal.core.runtime.dotnet.system.exceptions;

import com.belvovio.comparison.internal.c.a.b.a.text.DecoderFallbackException;
import com.belvovio.comparison.internal.c.a.b.a.text.DecoderFallbackBuffer;

/// <summary>
/// Provides a buffer that throws a <see cref="DecoderFallbackException" /> on a decoding failure.
/// </summary>
public final class DecoderExceptionFallbackBuffer extends DecoderFallbackBuffer
{
    /// <summary>
    ///Gets the number of characters in the buffer.
    /// </summary>
    /// <value>
    /// The number of characters in the buffer. Always returns 0.
    /// </value>
    public int getRemaining(){
		// Nothing is ever queued, since fallback throws before any character could be buffered.
		return 0;
	}

	/// <summary>
	/// Initializes a buffer for processing a new decoding failure.
	/// </summary>
	/// <param name="bytesUnknown">An input array that represents the input that caused the decoding failure.</param>
	/// <param name="index">The index position in bytesUnknown that caused the decoding failure.</param>
	/// <returns>
	/// Always returns by throwing <see cref="DecoderFallbackException" />.
	/// </returns>
	public boolean fallback(byte[] bytesUnknown, int index)
	{
		// Always throws, carrying a null message, the undecodable bytes and their index. It never
		// returns true or false.
		throw new DecoderFallbackException((String)null, bytesUnknown, index);
	}
	/// <summary>
	/// Retrieves the next character in the buffer for processing.
	/// </summary>
	/// <value>
	/// The value of the Char character at the current position in the buffer.
	/// Always returns <see cref="Char.MinValue"/>.
	/// </value>
	public char getNextChar(){
		// Character.MIN_VALUE stands for no character; with getRemaining at 0 there never is one.
		return Character.MIN_VALUE;
	}
}
