package com.belvovio.comparison.internal.c.a.w;

/**
 * Defines how HTML saving classes output element sizes.
 */
public final class HtmlElementSizeOutputMode
{
	/**
	 * The private constructor stops code outside this class from creating instances.
	 */
	private HtmlElementSizeOutputMode()
	{
	}
}
