/*
 * Missing-member exception for methods; getMessage uses "Method '{0}' not found." when a class
 * name is set and otherwise returns the parent's message.
 */
package com.belvovio.comparison.internal.exceptions;

import com.belvovio.comparison.internal.ported.dotnet.mail.support.globalization.CultureInfo;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;

public class MissingMethodException extends MissingMemberException
{
    public MissingMethodException()
    {
        super("Attempted to access a missing method.");
    }

    @Override
    public String getMessage()
    {
        if (this.className == null)
        {
            return super.getMessage();
        }

        // E.g. className "Doc" and memberName "Open" give "Method 'Doc.Open' not found."
        return StringUtils.format(CultureInfo.current(), "Method '{0}' not found.",
            (this.className != null && this.memberName != null) ? new Object[] { this.className + "." + this.memberName } : new Object[0]);
    }
}
