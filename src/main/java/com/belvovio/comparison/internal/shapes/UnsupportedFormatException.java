/*
 * Format exception that PortionList throws when a portion being added or inserted already has a
 * parent.
 */
package com.belvovio.comparison.internal.shapes;

public class UnsupportedFormatException extends FormatException
{
	public UnsupportedFormatException()
	{
	}

	public UnsupportedFormatException(String message)
	{
		super(message);
	}
}
