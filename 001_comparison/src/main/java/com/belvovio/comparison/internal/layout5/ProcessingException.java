/*
 * Carries an error message, optionally with the runtime exception that caused it and the writer in
 * use; only the three-argument constructor records that writer.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.exceptions.BaseException;
import com.belvovio.comparison.internal.layout5.runtime.core.SerializableType;

@SerializableType
public class ProcessingException extends BaseException
{
	private IndentedWriter context;

	ProcessingException(String message, RuntimeException innerException, IndentedWriter context)
	{
		super(message, innerException);
		this.context = context;
	}

	ProcessingException()
	{
	}

	ProcessingException(String message)
	{
		super(message);
	}
}
