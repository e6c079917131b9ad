/*
 * Invalid-format exception for bad data; its no-argument constructor inherits
 * InvalidFormatException's default message.
 */
package com.belvovio.comparison.internal.exceptions;

public class InvalidDataException2 extends InvalidFormatException
{
	public InvalidDataException2()
	{
	}
	
	public InvalidDataException2(String message)
	{
            super(message);
	}
        
	public InvalidDataException2(String message, Throwable cause)
	{
            super(message, cause);
	}
}
