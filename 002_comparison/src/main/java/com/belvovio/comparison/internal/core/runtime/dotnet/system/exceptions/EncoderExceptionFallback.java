package com.belvovio.comparison.internal.core.runtime.dotnet.system.exceptions;

import com.belvovio.comparison.internal.core.runtime.dotnet.internal.encoding.EncoderFallback;
import com.belvovio.comparison.internal.core.runtime.dotnet.internal.encoding.EncoderFallbackBuffer;

/// <summary>
/// Provides a failure handler that is used when there is no suitable character substitute specified for a character that cannot be encoded to bytes in the current code page. 
/// A failure handler can be used by objects that implement <see cref="Encoding"/>. This class cannot be inherited.
/// </summary>
public final class EncoderExceptionFallback extends EncoderFallback
{
	/// <summary>
	/// Gets the number of characters that the failure handler can output for the encoding process.
	/// </summary>
	/// <value>
	/// Always returns 0.
	/// </value>
	public int getMaxCharCount()
	{
		// 0 because this fallback never emits substitute characters; its buffer throws on the
		// first unencodable character.
		return 0;
	}

	/// <summary>
	/// Initializes a new encoder exception fallback buffer.
	/// </summary>
	/// <returns>
	/// Instance of <see cref="EncoderExceptionFallbackBuffer" /> class.
	/// </returns>
	public EncoderFallbackBuffer createFallbackBuffer()
	{
		// Each call returns a fresh buffer.
		return new EncoderExceptionFallbackBuffer();
	}

	/// <summary>
	/// Determines whether the specified object is equal to the current object.
	/// </summary>
	/// <param name="value">The object to compare with the current object.</param>
	/// <returns>
	/// true if the specified object is equal to the current object; otherwise, false.
	/// </returns>
	public boolean equals(Object value)
	{
		// Holds no state, so any two instances are equal. The class is final, so the type check
		// alone decides equality.
		return value instanceof EncoderExceptionFallback;
	}

	/// <summary>
	/// Serves as the default hash function.
	/// </summary>
	/// <returns>
	/// A hash code for the current object.
	/// </returns>
	public int hashCode()
	{
		// A constant hash keeps hashCode consistent with equals, under which all instances are
		// equal.
		return 0;
	}
}
