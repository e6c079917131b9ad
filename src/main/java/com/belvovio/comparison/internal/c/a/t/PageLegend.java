package com.belvovio.comparison.internal.c.a.t;

/** 
 Represents page legend information.
*/
public class PageLegend
{
	/** 
	 Initializes a new instance of the PageLegend class.
	*/
	public PageLegend()
	{
	}
}
