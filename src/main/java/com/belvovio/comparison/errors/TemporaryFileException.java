package com.belvovio.comparison.errors;

/**
 * Unchecked error raised when a temporary file or directory can't be created or deleted.
 */
public class TemporaryFileException extends BaseComparisonException {

	public TemporaryFileException(String message, Throwable cause) {
		super(message, cause);
	}

}
