/*
 * Exception for files whose two formats cannot be compared together, built on ComparisonException.
 */
package com.belvovio.comparison.exception;

import com.belvovio.comparison.common.exceptions.ComparisonException;

public class FileFormatException extends ComparisonException {

	public FileFormatException(String sourceFileFormat, String targetFileFormat)
	{
		super("can't compare files of format {sourcePath} and {targetPath} together.");
	}
}
