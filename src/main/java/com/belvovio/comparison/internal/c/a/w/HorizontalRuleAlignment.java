package com.belvovio.comparison.internal.c.a.w;

/**
 * Specifies the horizontal rule line alignment in a document.
 */
public final class HorizontalRuleAlignment
{
	/**
	 * The private constructor stops code outside this class from creating instances.
	 */
	private HorizontalRuleAlignment()
	{
	}
}
