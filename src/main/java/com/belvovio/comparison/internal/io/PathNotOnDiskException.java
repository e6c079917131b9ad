package com.belvovio.comparison.internal.io;

import com.belvovio.comparison.internal.core.net.framework.runtime.ComVisible;

/**
 * The exception that is thrown when part of a file or directory cannot be found.
 */

@ComVisible
public class PathNotOnDiskException extends IOException2 {

	/**
	 * Represents the class of exception that is thrown when part of a file or directory cannot be found.
	 */
	public PathNotOnDiskException() {
		// Directory.delete and File2.delete throw this when a directory is missing.
		super("Attempted to access a path that is not on the disk.");
	}

	/**
	 * Represents the class of exception that is thrown when part of a file or directory cannot be found.
	 *
	 * @param message A message describing the error.
	 */
	public PathNotOnDiskException(String message) {
		super(message);
	}


}
