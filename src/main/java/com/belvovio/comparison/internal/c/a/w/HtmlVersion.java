package com.belvovio.comparison.internal.c.a.w;

/**
 * Specifies which standard of HTML to use when saving.
 */
public final class HtmlVersion
{
	private HtmlVersion()
	{
	}
}
