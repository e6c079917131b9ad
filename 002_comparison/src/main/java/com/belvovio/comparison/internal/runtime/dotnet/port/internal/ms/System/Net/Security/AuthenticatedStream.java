/*
 * Base for streams that wrap another stream: subclasses reach the wrapped stream through
 * getInnerStream, and dispose(true) closes it unless leaveInnerStreamOpen is set.
 */
package com.belvovio.comparison.internal.runtime.dotnet.port.internal.ms.System.Net.Security;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO.Stream;

public abstract class AuthenticatedStream extends Stream {
    private Stream innerStream;
    private boolean leaveInnerStreamOpen;

    protected Stream getInnerStream()
	{
		return this.innerStream;
	}
	protected void dispose(boolean disposing)
	{
		if (disposing && this.innerStream != null)
		{
			if (!this.leaveInnerStreamOpen)
			{
				this.innerStream.close();
			}
			// Clearing the reference makes a repeated dispose skip the close.
			this.innerStream = null;
		}
	}
}
