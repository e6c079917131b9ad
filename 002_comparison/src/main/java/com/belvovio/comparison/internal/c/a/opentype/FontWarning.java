/*
 * FontException subclass with a no-argument and a message constructor.
 */
package com.belvovio.comparison.internal.c.a.opentype;

public class FontWarning extends FontException
{
	public FontWarning()
	{
	}

	public FontWarning(String message)
	{
		super(message);
	}
}
