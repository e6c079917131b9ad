/*
 * FontException subclass with a no-argument and a message constructor.
 */
package com.belvovio.comparison.internal.c.a.opentype;

public class FontError extends FontException
{
	public FontError()
	{
	}
	public FontError(String message)
	{
		super(message);
	}
}
