/*
 * Encoder fallback whose buffer throws for each unencodable char, so its char count is 0; all
 * instances are equal and hash to 0.
 */
package com.belvovio.comparison.internal.c.a.b.a.text;

import com.belvovio.comparison.internal.core.ported.dotnet.system.RuntimeMarker;

@RuntimeMarker
public final class ExceptionEncoderFallback extends EncoderFallback
{
	public int getMaxCharCount()
	{
		return 0;
	}

	public EncoderFallbackBuffer createFallbackBuffer()
	{
		return new ExceptionEncoderFallbackBuffer();
	}


	public boolean equals(Object value)
	{
		return value instanceof ExceptionEncoderFallback;
	}


	public int hashCode()
	{
		return 0;
	}

}
