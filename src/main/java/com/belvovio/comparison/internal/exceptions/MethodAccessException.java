/*
 * Member-access exception for a method that cannot be accessed; its message is fixed.
 */
package com.belvovio.comparison.internal.exceptions;

public class MethodAccessException extends MemberAccessException
{
	public MethodAccessException()
	{
		super("Cannot access method.");
	}
}
