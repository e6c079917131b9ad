/*
 * Base I/O exception with constructors for a default message, a custom message, or a message with
 * a cause; FileLoadException and FileNotFoundException2 build on it.
 */
package com.belvovio.comparison.internal.exceptions;

import com.belvovio.comparison.internal.ported.dotnet.mail.support.lang.KeepName;

@KeepName
public class IOException2 extends LoadOptions2
{
	public IOException2()
	{
		super("I/O error occurred.");
	}
	
	public IOException2(String message)
	{
		super(message);
	}
        
        public IOException2(String message, Throwable cause)
	{
            super(message, cause);
	}
}
