/*
 * CompareException subtype for comparison errors. Its constructors only forward the message and
 * cause to the parent.
 */
package com.belvovio.comparison.internal.shapes;

public class ComparisonException extends CompareException
{
	public ComparisonException()
	{
	}

	public ComparisonException(String message)
	{
		super(message);
	}
	
	public ComparisonException(String message, Exception innerException)
	{
		super(message, innerException);
	}
}
