package com.belvovio.comparison.internal.c.a.w;

/**
 * Defines text alignment options.
 */
public final class HorizontalAlignment
{
	/**
	 * The private constructor stops code outside this class from creating instances.
	 */
	private HorizontalAlignment()
	{
	}
}
