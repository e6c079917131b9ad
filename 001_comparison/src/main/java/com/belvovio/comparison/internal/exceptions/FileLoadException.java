/*
 * Exception for a file that could not be loaded, whose toString renders a report in parts: the
 * type name, the message, an optional file name, the cause's message, then one stack frame per
 * line.
 */
package com.belvovio.comparison.internal.exceptions;

import com.belvovio.comparison.internal.ported.dotnet.mail.support.lang.Environment;
import com.belvovio.comparison.internal.ported.dotnet.mail.support.lang.KeepName;
import com.belvovio.comparison.internal.ported.dotnet.mail.support.text.ParamBuilder;

@KeepName
public class FileLoadException extends IOException2
{
	private String fileName;

	public FileLoadException()
	{
		super("Could not load the specified file.");
	}

	@Override
	public String toString()
	{
            // Parts are appended in a fixed order; with message "x", no file name, no cause and
            // two frames, the result is the type name followed by ": x" and then two lines, each
            // holding one frame.
            ParamBuilder builder = new ParamBuilder("com.belvovio.comparison.internal.c.a.e.system.exceptions.FileLoadException");
            builder.appendFormat(": {0}", this.getMessage());
            if (this.fileName != null)
            {
                builder.appendFormat(" : {0}", this.fileName);
            }
            if (this.getCause() != null)
            {
                builder.appendFormat(" ----> {0}", this.getCause().getMessage());
            }
            if (this.getStackTrace() != null)
            {
		for (StackTraceElement element : this.getStackTrace()) 
		{
                    builder.append(Environment.NEW_LINE);
                    builder.append(element.toString());
		}
            }

            return builder.toString();
	}
}
