/*
 * Single-method interface whose getNow returns a CssHrefRule.
 */
package com.belvovio.comparison.internal.c.a.h.c.events;

public interface TimeSource
{
	CssHrefRule getNow();
}
