/*
 * Exception raised when no handle matches a requested name; its message is fixed.
 */
package com.belvovio.comparison.internal.exceptions;

public class HandleNotFoundException extends ApplicationException2
{
	public HandleNotFoundException()
	{
		super("No handle of the given name exists.");
	}
}
