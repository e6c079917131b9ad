/*
 * Exception for rejected values that only forwards its message to LinkStateException;
 * RoundFunction2 throws it when an expression result is not a Double.
 */
package com.belvovio.comparison.internal.fields;

class InvalidDataException extends LinkStateException
{
	InvalidDataException(String message)
	{
		super(message);
	}
}
