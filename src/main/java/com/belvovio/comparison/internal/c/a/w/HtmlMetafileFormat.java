package com.belvovio.comparison.internal.c.a.w;

/**
 * Defines image format types used for saving the vector images when saving documents into HTML formats.
 */
public final class HtmlMetafileFormat    
{ 
	private HtmlMetafileFormat()
	{
	}
}
