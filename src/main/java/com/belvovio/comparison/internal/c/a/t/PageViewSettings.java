package com.belvovio.comparison.internal.c.a.t;

/** 
 Represents page view settings.
*/
public class PageViewSettings
{
	/** 
	 Initializes a new instance of the PageViewSettings class.
	*/
	public PageViewSettings()
	{
	}
}
