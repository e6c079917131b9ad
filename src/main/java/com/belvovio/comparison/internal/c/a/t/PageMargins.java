package com.belvovio.comparison.internal.c.a.t;

/** 
 Represents page margins information.
*/
public class PageMargins
{
	/** 
	 Initializes a new instance of the PageMargins class.
	*/
	public PageMargins()
	{
	}
}
