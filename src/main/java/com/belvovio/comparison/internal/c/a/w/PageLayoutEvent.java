package com.belvovio.comparison.internal.c.a.w;

/**
 * Specifies when PageLayoutCallback is called.
*/
public final class PageLayoutEvent
{
	private PageLayoutEvent()
	{
	}
}
