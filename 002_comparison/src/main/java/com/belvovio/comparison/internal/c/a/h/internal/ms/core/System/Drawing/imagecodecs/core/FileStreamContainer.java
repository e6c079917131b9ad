/*
 * After the stream is disposed, deletes the file at path when both deleteOnDispose and fileCreated
 * are set, then clears fileCreated before calling the base hook.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO.File;

public final class FileStreamContainer extends StreamContainer
{
	private boolean deleteOnDispose;
	private String path;
	private boolean fileCreated;


	@Override
	protected void afterStreamDisposed()
	{
		if (this.deleteOnDispose && this.fileCreated)
		{
			File.delete(this.path);
			this.fileCreated = false;
		}

		super.afterStreamDisposed();
	}
}
