package com.belvovio.comparison.internal.c.a.w;

/**
 * Specifies the borders which are used when the distance 	from the edge of the page
 * to the page border is measured.
*/
public final class PageBorderDistanceFrom
{
	/**
	 * The private constructor keeps this class from ever being instantiated.
	 */
	private PageBorderDistanceFrom()
	{
	}
}
