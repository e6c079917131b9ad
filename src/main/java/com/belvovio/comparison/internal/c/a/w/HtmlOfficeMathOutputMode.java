package com.belvovio.comparison.internal.c.a.w;

/**
 * Defines an output mode for Office Math elements when saving a Word document to HTML.
 */
public final class HtmlOfficeMathOutputMode    
{ 
	private HtmlOfficeMathOutputMode()
	{
	}
}
