/*
 * Decoder fallback whose buffer throws on any undecodable bytes, so it adds no chars; all
 * instances compare equal and share hash 0.
 */
package com.belvovio.comparison.internal.c.a.b.a.text;

import com.belvovio.comparison.internal.core.ported.dotnet.system.RuntimeMarker;

@RuntimeMarker
public final class ExceptionDecoderFallback extends DecoderFallback
{

	public int getMaxCharCount()
	{
		return 0;
	}

	public DecoderFallbackBuffer createFallbackBuffer()
	{
		return new ExceptionDecoderFallbackBuffer();
	}


	public boolean equals(Object value)
	{
		return value instanceof ExceptionDecoderFallback;
	}


	public int hashCode()
	{
		return 0;
	}

}
