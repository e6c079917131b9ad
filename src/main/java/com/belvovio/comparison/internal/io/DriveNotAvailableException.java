package com.belvovio.comparison.internal.io;

import com.belvovio.comparison.internal.core.net.framework.runtime.ComVisible;

/**
 * The exception that is thrown when a drive is not available.
 */

@ComVisible
public class DriveNotAvailableException extends IOException2 {

	/**
	 * Represents a class of exception that is thrown when a drive is not available.
	 */
	public DriveNotAvailableException() {
		// Default message when no more specific text is given.
		super("Attempted to access a drive that is not available.");
	}

}
