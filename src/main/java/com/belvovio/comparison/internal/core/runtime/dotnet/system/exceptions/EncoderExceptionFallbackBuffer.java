package com.belvovio.comparison.internal.core.runtime.dotnet.system.exceptions;

import com.belvovio.comparison.internal.c.a.b.a.text.EncoderFallbackException;
import com.belvovio.comparison.internal.c.a.b.a.text.EncoderFallbackBuffer;

/// <summary>
///     Provides a buffer that throws an <see cref="EncoderFallbackException" /> on an encoding failure.
/// </summary>
public final class EncoderExceptionFallbackBuffer extends EncoderFallbackBuffer {
	/// <summary>
	///     Gets the number of characters in the buffer.
	/// </summary>
	/// <value>
	///     The number of characters in the buffer. Always return 0.
	/// </value>
	public int getRemaining() {
		// Nothing is ever queued, since fallback throws before any character could be buffered.
		return 0;
	}

	/// <summary>
	///     Initializes a buffer for processing a new encoding failure.
	/// </summary>
	/// <param name="charUnknown">A character input that produces an encoding failure.</param>
	/// <param name="index">Index position in the input buffer that causes the encoding failure.</param>
	/// <returns>Always returns by throwing <see cref="EncoderFallbackException" />.</returns>
	public boolean fallback(char charUnknown, int index) {
		// Always throws, carrying a null message, the unencodable character and its index. It
		// never returns normally.
		throw new EncoderFallbackException((String) null, charUnknown, index);
	}

	/// <summary>
	///     Retrieves the next character from the buffer for processing.
	/// </summary>
	/// <value>
	///     The next character in the buffer.
	///     Always returns <see cref="Char.MinValue" />.
	/// </value>
	public char getNextChar() {
		// Character.MIN_VALUE stands for no character; getRemaining is always 0.
		return Character.MIN_VALUE;
	}
}
