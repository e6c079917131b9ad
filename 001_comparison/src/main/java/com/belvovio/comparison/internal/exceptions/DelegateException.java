package com.belvovio.comparison.internal.exceptions;

/**
 * Final, with only the fixed default message.
 */
public final class DelegateException extends LoadOptions2
{
	public DelegateException()
	{
            super("This operation cannot be performed with the specified delagates.");
	}
}
