/*
 * Read-only blob options: a locking behavior code, whether temporary files are allowed, their root
 * path, and a limit on blob bytes kept in memory.
 */
package com.belvovio.comparison.internal.c.a.s;

public interface IBlobManagementOptions
{
	int getPresentationLockingBehavior();

	boolean isTemporaryFilesAllowed();

	String getTempFilesRootPath();

	long getMaxBlobsBytesInMemory();

}
