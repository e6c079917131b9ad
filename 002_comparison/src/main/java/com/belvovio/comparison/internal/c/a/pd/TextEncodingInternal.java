/*
 * Wraps an EncodingFormat set once in the constructor and returned unchanged by getInternalFormat.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.encoding.EncodingFormat;

public final class TextEncodingInternal {
	private EncodingFormat format;

	public TextEncodingInternal (EncodingFormat value)
	{
		format = value;
	}

	public EncodingFormat getInternalFormat()
	{
		return format;
	}
}
