/*
 * AuthenticationException subtype with a fixed message for rejected credentials.
 */
package com.belvovio.comparison.internal.exceptions;

public class InvalidCredentialsException extends AuthenticationException
{
	public InvalidCredentialsException()
	{
            super("Invalid credentials exception.");
	}
}
