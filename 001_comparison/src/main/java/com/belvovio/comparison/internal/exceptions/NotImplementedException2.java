package com.belvovio.comparison.internal.exceptions;

/**
 * The cause constructor keeps the wrapped failure for getCause.
 */
public class NotImplementedException2 extends LoadOptions2
{
	public NotImplementedException2()
	{
		super("The method or operation is not implemented");
	}
	
	public NotImplementedException2(String message)
	{
		super(message);
	}
        
	public NotImplementedException2(String message, Throwable cause)
	{
            super(message, cause);
	}
}
