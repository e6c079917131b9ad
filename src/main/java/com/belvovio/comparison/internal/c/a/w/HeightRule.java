package com.belvovio.comparison.internal.c.a.w;

/**
 * Used with row height property to specify type of height. 
 */
public final class HeightRule
{
	/**
	 * The private constructor stops code outside this class from creating instances.
	 */
	private HeightRule()
	{
	}
}
