/*
 * CompareException for invalid input, created with or without a message; it has no cause
 * constructor.
 */
package com.belvovio.comparison.internal.shapes;

public class InvalidInputException extends CompareException
{
	public InvalidInputException()
	{
	}
	
	public InvalidInputException(String message)
	{
		super(message);
	}
}
