/*
 * Base encoder that turns char ranges into bytes through the abstract getByteCount and getBytes,
 * both taking a flush flag. It starts with an EncoderReplacementFallback. setFallback rejects null
 * and swaps the fallback, and reset forwards to the cached fallback buffer only when one is set.
 */
package com.belvovio.comparison.internal.c.a.b.a.text;

import com.belvovio.comparison.internal.core.ported.dotnet.system.RuntimeMarker;
import com.belvovio.comparison.internal.core.ported.dotnet.system.ArgumentNullException;

@RuntimeMarker
public abstract class Encoder
{
	private EncoderFallback fallback = new EncoderReplacementFallback();
	private EncoderFallbackBuffer fallbackBuffer;

	protected Encoder()
	{
	}

	public void setFallback(EncoderFallback value)
	{
		if (value == null)
		{
			throw new ArgumentNullException();
		}

		fallback = value;
		// Dropping the cached buffer keeps state from the old fallback out of later calls.
		fallbackBuffer = null;
	}

	public abstract int getByteCount(char[] chars, int index, int count, boolean flush);
	public abstract int getBytes(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex, boolean flush);

	public void reset()
	{
		if (fallbackBuffer != null)
		{
			fallbackBuffer.reset();
		}
	}

}
