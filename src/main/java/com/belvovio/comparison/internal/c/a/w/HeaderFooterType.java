package com.belvovio.comparison.internal.c.a.w;

/**
 * Specifies the type of header/footer in a section.
 */
public final class HeaderFooterType
{
	/**
	 * The private constructor stops code outside this class from creating instances.
	 */
	private HeaderFooterType()
	{
	}
}
