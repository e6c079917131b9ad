package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.exceptions.EventArgs;

/**
 Provides data for the StorageProcessed event.
 */
public class StorageProcessedEventArgs extends EventArgs
{
	/**
	 * Initializes a new instance of the {@link StorageProcessedEventArgs} class.
	 */
	public StorageProcessedEventArgs()
	{
	}
}
