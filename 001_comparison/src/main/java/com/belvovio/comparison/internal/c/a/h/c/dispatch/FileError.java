package com.belvovio.comparison.internal.c.a.h.c.dispatch;

/**
 * Represents a FileError event.
 *
 */
public class FileError extends ErrorEvent
{
	/**
	 * Initializes a new instance of the {@link FileError}.
	 *
	 * @param fileName
	 *            The name of the file.
	 */
	public FileError(String fileName)
	{
		// Only the file name is stored. The message reads empty and the line and column read 0.
		super(new ErrorInit()
		{{
			setFileName(fileName);
		}});
	}
}
