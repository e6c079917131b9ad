/*
 * Base for decoder fallbacks: a subclass reports its longest replacement and creates a fresh
 * DecoderFallbackBuffer for each use. Three shared instances are built once, when the class loads:
 * an exception fallback, a '?' replacement and a U+FFFD replacement.
 */
package com.belvovio.comparison.internal.c.a.b.a.text;

import com.belvovio.comparison.internal.core.ported.dotnet.system.RuntimeMarker;

@RuntimeMarker
public abstract class DecoderFallback
{
	protected DecoderFallback()
	{
	}

	/**
	 * These shared fields are package-visible and not final.
	 */
	static DecoderFallback exceptionFallback = new ExceptionDecoderFallback();
	static DecoderFallback replacementFallback = new ReplacementFallback();
	static DecoderFallback unicodeReplacementFallback = new ReplacementFallback("\uFFFD");

	public static DecoderFallback getExceptionFallback()
	{
		return exceptionFallback;
	}

	public abstract int getMaxCharCount();

	public static DecoderFallback getReplacementFallback()
	{
		return replacementFallback;
	}

	static DecoderFallback getUnicodeReplacementFallback()
	{
		return unicodeReplacementFallback;
	}

	public abstract DecoderFallbackBuffer createFallbackBuffer();

}
