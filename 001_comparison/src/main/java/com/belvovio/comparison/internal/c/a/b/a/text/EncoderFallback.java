/*
 * Base for encoder fallbacks: a subclass gives its maximum char count and creates an
 * EncoderFallbackBuffer. Three shared instances are built at class load: an exception fallback, a
 * default replacement and a U+FFFD replacement. The U+FFFD getter is package-private.
 */
package com.belvovio.comparison.internal.c.a.b.a.text;

import com.belvovio.comparison.internal.core.ported.dotnet.system.RuntimeMarker;

@RuntimeMarker
public abstract class EncoderFallback
{
	protected EncoderFallback()
	{
	}

	static EncoderFallback exceptionFallback = new ExceptionEncoderFallback();
	static EncoderFallback replacementFallback = new EncoderReplacementFallback();
	static EncoderFallback unicodeReplacementFallback = new EncoderReplacementFallback("\uFFFD");

	public static EncoderFallback getExceptionFallback()
	{
		return exceptionFallback;
	}

	public abstract int getMaxCharCount();

	public static EncoderFallback getReplacementFallback()
	{
		return replacementFallback;
	}

	static EncoderFallback getUnicodeReplacementFallback()
	{
		return unicodeReplacementFallback;
	}

	public abstract EncoderFallbackBuffer createFallbackBuffer();



}
