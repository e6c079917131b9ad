/*
 * Decoder fallback that substitutes a fixed string for bad bytes, '?' by default. The constructor
 * rejects null and any string with an unpaired surrogate. Buffers created here copy the string at
 * creation. Equality and hash both follow the string, so two instances built with "?" are equal.
 */
package com.belvovio.comparison.internal.c.a.b.a.text;

import com.belvovio.comparison.internal.core.ported.dotnet.system.RuntimeMarker;
import com.belvovio.comparison.internal.runtime.StringUtil;
import com.belvovio.comparison.internal.core.ported.dotnet.system.ArgumentException;
import com.belvovio.comparison.internal.core.ported.dotnet.system.ArgumentNullException;

@RuntimeMarker
public final class ReplacementFallback extends DecoderFallback
{

	private String defaultString;

	public ReplacementFallback()
	{
		this("?");
	}

	public ReplacementFallback(String replacement)
	{

		if (replacement == null)
		{
			throw new ArgumentNullException();
		}

		boolean bFoundHigh = false;

		for (int i = 0; i < replacement.length(); i++)
		{
			if (replacement.charAt(i) >= 0xd800 && replacement.charAt(i) <= 0xdfff)
			{
				if (replacement.charAt(i) >= 0xd800 && replacement.charAt(i) <= 0xdbff)
				{
					if (bFoundHigh)
					{
						break;
					}
					bFoundHigh = true;
				}
				else
				{
					if (!bFoundHigh)
					{
						bFoundHigh = true;
						break;
					}
					bFoundHigh = false;
				}
			}
			else
			{
				if (bFoundHigh)
				{
					break;
				}
			}
		}

		if (bFoundHigh)
		{
			throw new ArgumentException("String contains invalid Unicode code points.");
		}

		defaultString = replacement;
	}

	public String getDefaultString()
	{
		return defaultString;
	}

	/**
	 * Equals the replacement length, for example 1 for "?".
	 */
	public int getMaxCharCount()
	{
		return defaultString.length();
	}

	public DecoderFallbackBuffer createFallbackBuffer()
	{
		return new ReplacementFallbackBuffer(this);
	}


	public boolean equals(Object value)
	{
		ReplacementFallback that = value instanceof ReplacementFallback ? (ReplacementFallback)value : null;

		return that != null && StringUtil.stringEquals(defaultString, that.defaultString);
	}


	public int hashCode()
	{
		return defaultString.hashCode();
	}
}
