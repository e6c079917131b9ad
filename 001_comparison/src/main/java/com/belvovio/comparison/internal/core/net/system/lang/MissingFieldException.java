/*
 * Reports access to a field that does not exist. The message uses field wording but follows the
 * same null checks as MissingMemberException.
 */
package com.belvovio.comparison.internal.core.net.system.lang;

import com.belvovio.comparison.internal.core.net.system.runtime.globalization.FontStyleFlags;
import com.belvovio.comparison.internal.system.array.StringUtil;

/// <summary>Thrown when a non-existing field is accessed.</summary>
public class MissingFieldException extends MissingMemberException {
    public MissingFieldException() {
        super("Attempted to access a non-existing field.");
    }

    @Override
    public String getMessage() {
        // With className "Foo" and memberName "bar", this produces "Field 'Foo.bar' not found.". A
        // null className gives the default message instead.
        return (this.className == null) ? super.getMessage() : StringUtil.format(FontStyleFlags.currentCulture(), "Field '{0}' not found.",
                (className != null && memberName != null) ? new Object[]{className + "." + memberName} : new Object[]{});
    }
}
