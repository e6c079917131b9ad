/*
 * Missing-member exception for fields, which rewords the message as "Field '{0}' not found." once
 * a class name is known.
 */
package com.belvovio.comparison.internal.exceptions;

import com.belvovio.comparison.internal.ported.dotnet.mail.support.globalization.CultureInfo;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;

public class MissingFieldException extends MissingMemberException
{
	public MissingFieldException()
	{
		super("Attempted to access a non-existing field.");
	}

	@Override
	public String getMessage()
	{
            // With no class name the call falls through to MissingMemberException.getMessage,
            // which also finds a null class name and returns the stored "Attempted to access a
            // non-existing field."
            if (this.className == null)
            {
                return super.getMessage();
            }

            return StringUtils.format(CultureInfo.current(), "Field '{0}' not found.",
                (this.className != null && this.memberName != null) ? new Object[] { this.className + "." + this.memberName } : new Object[0]);
	}
}
