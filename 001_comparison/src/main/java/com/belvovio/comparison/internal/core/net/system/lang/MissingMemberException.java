/*
 * Base exception for access to a member that does not exist. It carries optional class and member
 * names, which are protected so subclasses can reuse them with their own wording.
 */
package com.belvovio.comparison.internal.core.net.system.lang;

import com.belvovio.comparison.internal.core.net.system.runtime.globalization.FontStyleFlags;
import com.belvovio.comparison.internal.system.array.StringUtil;

/// <summary>
/// Thrown when a missing member is accessed.
/// </summary>
public class MissingMemberException extends SystemException {
    protected String className;
    protected String memberName;

    public MissingMemberException() {
        super("Attempted to access a missing member.");
    }

    public MissingMemberException(String message) {
        super(message);
    }

    @Override
    public String getMessage() {
        // A null className returns the constructor's message unchanged. When both names are set,
        // the two are joined with a dot as the single argument. For example, "Foo" and "bar" give
        // "Member 'Foo.bar' not found.".
        return className == null ? super.getMessage() :
                StringUtil.format(FontStyleFlags.currentCulture(), "Member '{0}' not found.",
                        className != null && memberName != null ? new Object[]{className + "." + memberName} : new Object[]{});
    }
}
