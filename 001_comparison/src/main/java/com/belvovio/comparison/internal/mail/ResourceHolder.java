package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.common.encoding.ByteEncodings;
import com.belvovio.comparison.internal.mail.common.encoding.DisabledEncodings;
import com.belvovio.comparison.internal.mail.common.html.HtmlWriter;
import com.belvovio.comparison.internal.enumsupport.Disposable;

/**
 * Holds a writer that is closed on dispose.
 */
class ResourceHolder implements Disposable
{
	
	/**
	 * Whether this instance has been disposed.
	 */
	private boolean disposed;
	
	/**
	 * The writer closed on dispose.
	 */
	private HtmlWriter resource;
	
	private static final ByteEncodings noOpLock = new DisabledEncodings(false);
	
    @Override
    public final void dispose()
    {
        if (!this.disposed)
        {
        	this.resource.close();
            this.disposed = true;
        }
    }	
}
