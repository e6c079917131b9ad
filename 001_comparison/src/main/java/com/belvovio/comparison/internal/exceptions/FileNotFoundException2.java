/*
 * Exception for a missing file that can carry the file's name and a cause. When the message is
 * null but a file name is known, getMessage builds a message from the name, and toString combines
 * that message, the file name on its own line, the cause's message and the stack frames.
 */
package com.belvovio.comparison.internal.exceptions;

import com.belvovio.comparison.internal.ported.dotnet.mail.support.globalization.CultureInfo;
import com.belvovio.comparison.internal.ported.dotnet.mail.support.lang.Environment;
import com.belvovio.comparison.internal.ported.dotnet.mail.support.lang.KeepName;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.ported.dotnet.mail.support.text.ParamBuilder;

@KeepName
public class FileNotFoundException2 extends IOException2
{
	private String fileName;

	public FileNotFoundException2()
	{
		super("Unable to find the specified file.");
	}

	public FileNotFoundException2(String message)
	{
            super(message);
        }
        
	public FileNotFoundException2(String message, String fileName)
	{
		super(message);
		this.fileName = fileName;
	}

	public FileNotFoundException2(String message, String fileName, Throwable cause)
	{
		super(message, cause);
		this.fileName = fileName;
	}

	@Override
	public String getMessage()
	{
            // Only a null message together with a known file name triggers the generated text;
            // e.g. message null and fileName "a.dll" give "Could not load file or assembly 'a.dll'
            // or one of its dependencies. The system cannot find the file specified."
            if (super.getMessage() == null && this.fileName != null)
            {
                return StringUtils.format(CultureInfo.current(), StringUtils.concat(new String[]
                {
                    "Could not load file or assembly '{0}' or one of", " its dependencies. The system cannot find the", " file specified."
                }), new Object[]
                {
                    this.fileName
                });
            }

            return super.getMessage();
	}

	@Override
	public String toString()
	{
            ParamBuilder builder = new ParamBuilder("com.belvovio.comparison.internal.c.a.e.system.exceptions.FileNotFoundException");
            builder.appendFormat(": {0}", this.getMessage());
            // A zero-length file name is skipped just like null, so no "File name:" line is
            // written for it.
            if (this.fileName != null && this.fileName.length() > 0)
            {
                builder.append(Environment.NEW_LINE);
                builder.appendFormat("File name: '{0}'", this.fileName);
            }
            if (this.getCause() != null)
            {
                // The cause's message follows on the same line after " ---> ", with no line break
                // before it.
                builder.appendFormat(" ---> {0}", this.getCause().getMessage());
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
