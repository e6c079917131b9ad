/*
 * System exception signalling invalid data found during decoding, with a default or custom
 * message.
 */
package com.belvovio.comparison.internal.exceptions;

import com.belvovio.comparison.internal.runtime.SystemException;

public class DecodingException extends SystemException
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
