package com.belvovio.comparison.internal.exceptions;

/**
 * The default message is used when no detail is supplied.
 */
public class DecodingException extends LoadOptions2
{
	public DecodingException()
	{
		super("Found invalid data while decoding");
	}

	public DecodingException(String message)
	{
		super(message);
	}
}
