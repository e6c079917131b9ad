/*
 * System exception for inaccessible members, and the base of the missing-member, field-access and
 * method-access exceptions.
 */
package com.belvovio.comparison.internal.exceptions;

import com.belvovio.comparison.internal.runtime.SystemException;

public class MemberAccessException extends SystemException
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
