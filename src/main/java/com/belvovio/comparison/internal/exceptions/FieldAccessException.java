/*
 * Member-access exception for denied access to a field, with a default or custom message.
 */
package com.belvovio.comparison.internal.exceptions;

public class FieldAccessException extends MemberAccessException
{
	public FieldAccessException()
	{
		super("The caller does not have permission to access this field.");
	}

	public FieldAccessException(String message)
	{
		super(message);
	}
}
