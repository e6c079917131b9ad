/*
 * Comparison exception whose cause constructor accepts only a RuntimeException, which is narrower
 * than ComparisonException's, while the other constructors forward unchanged.
 */
package com.belvovio.comparison.internal.shapes;

public class ComparisonStateException extends ComparisonException
{
	public ComparisonStateException()
	{
	}

	public ComparisonStateException(String message)
	{
		super(message);
	}
	
	public ComparisonStateException(String message, RuntimeException innerException)
	{
		super(message, innerException);
	}
}
