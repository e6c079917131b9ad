package com.belvovio.comparison.internal.c.a.e;

/**
 Synchronization result
 */
public class SyncFolderResult
{
	/**
	 * Instantiates a new instance of {@link SyncFolderResult}
	 */
	SyncFolderResult()
	{
	}
}
