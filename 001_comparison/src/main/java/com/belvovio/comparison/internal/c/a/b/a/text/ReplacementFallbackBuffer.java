/*
 * Gives out a ReplacementFallback's string one char at a time. fallback() arms the buffer and
 * rewinds charPosition; getNextChar then walks the string, and getRemaining reports how many chars
 * are left. reset disarms the buffer.
 */
package com.belvovio.comparison.internal.c.a.b.a.text;

import com.belvovio.comparison.internal.core.ported.dotnet.system.ArgumentException;
import com.belvovio.comparison.internal.core.ported.dotnet.system.ArgumentNullException;
import com.belvovio.comparison.internal.core.ported.dotnet.system.ArgumentOutOfRangeException;

public final class ReplacementFallbackBuffer extends DecoderFallbackBuffer
{

	private boolean fallbackActive;
	private int charPosition;
	private String replacementString;

	public ReplacementFallbackBuffer(ReplacementFallback fallback)
	{
		if (fallback == null)
		{
			throw new ArgumentNullException("fallback");
		}

		this.replacementString = fallback.getDefaultString();
		this.charPosition = 0;
	}

	public int getRemaining()
	{
		return fallbackActive ? replacementString.length() - charPosition : 0;
	}

	public boolean fallback(byte[] bytesUnknown, int index)
	{
		if (bytesUnknown == null)
		{
			throw new ArgumentNullException("bytesUnknown");
		}

		// A second fallback while chars are still pending throws; once drained or reset, it starts
		// over.
		if (fallbackActive)
		{
			if (this.getRemaining() != 0)
			{
				throw new ArgumentException("Reentrant Fallback method invocation occured. It might be because either this FallbackBuffer is incorrectly shared by multiple threads, invoked inside Encoding recursively, or Reset invocation is forgotten.");
			}
		}

		// index may equal bytesUnknown.length: with length 3, index 3 passes and 4 throws.
		if (index < 0 || bytesUnknown.length < index)
		{
			throw new ArgumentOutOfRangeException("index");
		}

		fallbackActive = true;
		charPosition = 0;

		// False for an empty replacement, meaning there is nothing to emit.
		return replacementString.length() > 0;
	}

	public char getNextChar()
	{
		if (!fallbackActive)
		{
			return 0;
		}

		// Returns '\0' once exhausted. Example with "?": '?' first, then 0, with getRemaining at
		// 0.
		if (charPosition >= replacementString.length())
		{
			return 0;
		}
		return replacementString.charAt(charPosition++);
	}

	public void reset()
	{
		fallbackActive = false;
		charPosition = 0;
	}

}
