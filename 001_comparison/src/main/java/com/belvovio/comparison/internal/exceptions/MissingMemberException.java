/*
 * Exception for a member that cannot be found. Subclasses fill the protected class and member
 * names, and getMessage switches from the constructor message to a formatted "Member
 * 'Class.member' not found." once a class name is set.
 */
package com.belvovio.comparison.internal.exceptions;

import com.belvovio.comparison.internal.ported.dotnet.mail.support.globalization.CultureInfo;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;

public class MissingMemberException extends MemberAccessException
{
	protected String className;
        protected String memberName;

	public MissingMemberException()
	{
		super("Attempted to access a missing member.");
	}

	public MissingMemberException(String message)
	{
		super(message);
	}

	@Override
	public String getMessage()
	{
            if (this.className == null)
            {
                return super.getMessage();
            }

            // The placeholder receives "className.memberName"; e.g. "Doc" and "Save" give "Member
            // 'Doc.Save' not found.", and a null member name passes no arguments at all.
            return StringUtils.format(CultureInfo.current(), "Member '{0}' not found.",
                (this.className != null && this.memberName != null) ? new Object[] { this.className + "." + this.memberName } : new Object[0]);
	}
}
