package com.belvovio.comparison.errors;

/**
 * Unchecked error raised when a resource of the library can't be read.
 */
public class ResourceLoadException extends BaseComparisonException {

	public ResourceLoadException(Throwable cause) {
		super(cause);
	}

}
