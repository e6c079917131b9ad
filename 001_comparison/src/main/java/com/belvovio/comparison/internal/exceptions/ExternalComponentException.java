/*
 * Exception for failures reported by an external component; both constructors set the same numeric
 * error code, and only the message differs.
 */
package com.belvovio.comparison.internal.exceptions;

public class ExternalComponentException extends LoadOptions2
{
	public ExternalComponentException()
	{
		super("External component has thrown an exception.");
		super.setErrorCode(-2147467259);
	}
	
	public ExternalComponentException(String message)
	{
		super(message);
		super.setErrorCode(-2147467259);
	}
}
