/*
 * Invalid-operation exception that carries an integer status, 16 by default, plus an optional
 * DrawContext error source.
 */
package com.belvovio.comparison.internal.exceptions;

import com.belvovio.comparison.internal.ported.dotnet.mail.support.lang.KeepName;
import com.belvovio.comparison.internal.ported.dotnet.mail.support.net.DrawContext;

@KeepName
public class StatusException extends InvalidOperationException2
{
	private DrawContext errorSource;
	private int status;

        {
            // The instance initializer runs before every constructor body, so constructors without
            // a status argument keep 16 and those with one overwrite it.
            this.status = 16;
        }
        
	public StatusException()
	{
	}
	
	public StatusException(String message)
	{
            super(message);
	}
        
	public StatusException(String message, int status)
	{
            super(message);
            this.status = status;
	}
        
        public StatusException(String message, RuntimeException cause, int status)
	{
            super(message, cause);
            this.status = status;
	}

	public StatusException(String message, BaseRuntimeException cause, int status, DrawContext errorSource)
	{
            super(message, cause);
            this.status = status;
            // Only this constructor records an error source; the other constructors leave it null.
            this.errorSource = errorSource;
	}

	public int getStatus()
	{
            return status;
	}

}
