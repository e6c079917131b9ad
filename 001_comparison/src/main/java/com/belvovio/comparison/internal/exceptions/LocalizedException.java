/*
 * Exception whose default message comes from Resources.getDefaultMessage instead of a literal
 * string.
 */
package com.belvovio.comparison.internal.exceptions;

import com.belvovio.comparison.internal.ported.dotnet.mail.support.lang.KeepName;
import com.belvovio.comparison.internal.ported.dotnet.mail.support.resources.Resources;

@KeepName
public class LocalizedException extends PageSetup
{
	private String overrideMessage;

	public LocalizedException()
	{
		super(Resources.getDefaultMessage());
	}
	
        @Override
	public String getMessage()
	{
            // A non-null overrideMessage takes precedence; otherwise the message given at
            // construction is returned.
            return overrideMessage != null ? overrideMessage : super.getMessage();
	}
}
