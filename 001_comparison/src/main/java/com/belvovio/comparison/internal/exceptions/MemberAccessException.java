package com.belvovio.comparison.internal.exceptions;

/**
 * Parent of the field, method and missing-member exceptions.
 */
public class MemberAccessException extends LoadOptions2
{
	public MemberAccessException()
	{
		super("Cannot access member.");
	}
	
	public MemberAccessException(String message)
	{
		super(message);
	}
}
