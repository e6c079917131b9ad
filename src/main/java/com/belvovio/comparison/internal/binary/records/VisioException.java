package com.belvovio.comparison.internal.binary.records;

/**
 * Provides the exceptions caused by the diagram API.
 */
public class VisioException extends Exception
{

	/**
	 * Initializes a new instance of the class with a specified error message.
	 */
	public VisioException(String message)
	{
		// Only the message is kept; no cause is attached.
		super(message);
	}

}
