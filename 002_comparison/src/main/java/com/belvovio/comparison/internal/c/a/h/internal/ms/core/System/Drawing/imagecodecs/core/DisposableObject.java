/*
 * Base class for objects that release resources once. dispose runs releaseUnmanagedResources and
 * then releaseManagedResources, both overridable by subclasses, and marks the object disposed even
 * if a release step throws, so later dispose calls do nothing. verifyNotDisposed lets subclass
 * operations fail with ObjectDisposedException after disposal.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.GC;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IDisposable;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ObjectDisposedException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ObjectExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.SerializableAttribute;

@SerializableAttribute
public class DisposableObject implements IDisposable
{
	private boolean disposed;

	public boolean getDisposed()
	{
		return disposed;
	}

	@Override
	public void dispose()
	{
		disposeInternal(true);
		GC.suppressFinalize(this);
	}

	protected void releaseManagedResources()
	{
	}

	protected void releaseUnmanagedResources()
	{
	}

	protected void verifyNotDisposed()
	{
		if (getDisposed())
		{
			throw new ObjectDisposedException(ObjectExtensions.getType(this).getName());
		}
	}

	private void disposeInternal(boolean disposing)
	{
		if (!disposed)
		{
			try
			{
				releaseUnmanagedResources();

				if (disposing)
				{
					releaseManagedResources();
				}
			}
			finally
			{
				// Set in finally so that a failing release step is not retried.
				disposed = true;
			}
		}
	}
}
